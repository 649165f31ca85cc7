package settings;

/**
 * How audio is reached: streamed or downloaded.
 */
public enum AccessMethod {
	STREAM("stream"),
	DOWNLOAD("download");

	private final String value;

	AccessMethod(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static AccessMethod fromValue(String value) {
		for (AccessMethod item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
