package settings;

/**
 * How audio or video files are synchronised on publishing.
 */
public enum SyncMode {
	NONE("none"),
	UPLOAD("upload");

	private final String value;

	SyncMode(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static SyncMode fromValue(String value) {
		// Exact match on the value; null or unknown text gives null.
		for (SyncMode item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
