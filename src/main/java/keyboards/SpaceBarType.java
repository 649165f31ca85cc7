package keyboards;

/**
 * What the space bar of a keyboard shows.
 */
public enum SpaceBarType {
	KEYBOARD("keyboard"),
	LANGUAGE("language"),
	LANGUAGE_KEYBOARD("languageKeyboard"),
	BLANK("blank");

	private final String value;

	SpaceBarType(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static SpaceBarType fromValue(String value) {
		// Matching is exact and case-sensitive, so null or unknown text returns null.
		for (SpaceBarType item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
