package settings;

/**
 * How a trial expires: never, on a fixed date, or a number of days after the first start.
 */
public enum ExpiryType {
	NONE("none"),
	DATE("date"),
	DAYS("days");

	private final String value;

	ExpiryType(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static ExpiryType fromValue(String value) {
		// Exact match on the value; null or unknown text gives null.
		for (ExpiryType item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
