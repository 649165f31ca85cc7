package settings;

/**
 * The kind of an analytics provider.
 */
public enum AnalyticsType {
	FIREBASE("firebase"),
	FCBH_DIGEST("fcbh-digest");

	private final String value;

	AnalyticsType(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static AnalyticsType fromValue(String value) {
		// Exact match on the value; null or unknown text gives null, not an exception.
		for (AnalyticsType item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
