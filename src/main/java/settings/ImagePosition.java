package settings;

/**
 * The side of the screen a border image is drawn on.
 */
public enum ImagePosition {
	TOP("top"),
	BOTTOM("bottom"),
	LEFT("left"),
	RIGHT("right");

	private final String value;

	ImagePosition(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static ImagePosition fromValue(String value) {
		// Exact match on the value; null or unknown text gives null.
		for (ImagePosition item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
