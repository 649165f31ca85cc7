package settings;

/**
 * The kind of a project option.
 */
public enum ProjectOption {
	CHECKBOX("checkbox"),
	LIST("list"),
	TEXT("text");

	private final String value;

	ProjectOption(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static ProjectOption fromValue(String value) {
		// Exact match on the value; null or unknown text gives null.
		for (ProjectOption item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
