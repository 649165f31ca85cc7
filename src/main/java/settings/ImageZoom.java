package settings;

/**
 * How an image may be zoomed.
 */
public enum ImageZoom {
	NONE("none"),
	FIT("fit"),
	FILL("fill");

	private final String value;

	ImageZoom(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static ImageZoom fromValue(String value) {
		// Exact match on the value; null or unknown text gives null.
		for (ImageZoom item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
