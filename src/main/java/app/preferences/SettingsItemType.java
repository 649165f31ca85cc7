package app.preferences;

/**
 * How a settings item is shown: a list of choices, a checkbox, or a time of day.
 */
public enum SettingsItemType {
	/**
	 * Given to SettingsItem when it is created and fixed for the item's life.
	 */
	LIST,
	CHECKBOX,
	TIME
}
