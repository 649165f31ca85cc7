package app.preferences;

/**
 * An item of the settings page: the setting it changes (its key), the string ids of its title,
 * category and choice labels, the values of its choices, and its current value or checked state.
 */
public class SettingsItem {
	private final SettingsItemType type;
	private String key;
	private String title;
	private String category;
	private String currentValue;
	/**
	 * Empty by default, so an item whose choices were never set yields no choices rather than
	 * null.
	 */
	private String[] labelKeys = new String[0];
	private String[] values = new String[0];
	private boolean checked;

	public SettingsItem(SettingsItemType type) {
		this.type = type;
	}

	public SettingsItemType getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String[] getLabelKeys() {
		// Returns the stored array itself, so changing it changes the item.
		return labelKeys;
	}

	public void setLabelKeys(String[] labelKeys) {
		this.labelKeys = labelKeys;
	}

	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		this.values = values;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
