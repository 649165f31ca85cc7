package app.preferences;

import java.util.ArrayList;

/**
 * The items of the settings page, in the order they are shown.
 */
public class SettingsPage extends ArrayList<SettingsItem> {

	/**
	 * Appends a new item, so items show in the order added, and returns it for setup.
	 */
	public SettingsItem addItem(SettingsItemType type) {
		SettingsItem item = new SettingsItem(type);
		add(item);
		return item;
	}
}
