package settings;

/**
 * Where the app is published.
 */
public enum PublishingMode {
	NONE("none"),
	GOOGLE_PLAY("google-play"),
	WEBSITE("website");

	private final String value;

	PublishingMode(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static PublishingMode fromValue(String value) {
		// Exact match on the value; null or unknown text gives null.
		for (PublishingMode item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
