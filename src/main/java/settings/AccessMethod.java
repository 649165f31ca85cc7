package settings;

/**
 * How audio is reached: streamed or downloaded.
 */
public enum AccessMethod {
	STREAM("stream"),
	DOWNLOAD("download");

	/**
	 * This enum has no fromValue; getValue gives the text form of each constant.
	 */
	private final String value;

	AccessMethod(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
