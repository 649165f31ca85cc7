package links;

/**
 * The kind of a deep link URI.
 */
public enum UriType {
	NONE("none"),
	SCHEME("scheme"),
	HTTP("http"),
	HTTPS("https");

	private final String value;

	UriType(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static UriType fromValue(String value) {
		// Exact, case-sensitive match on the value; null or unknown text gives null.
		for (UriType item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
