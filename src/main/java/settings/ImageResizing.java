package settings;

/**
 * How an image is resized for the screen.
 */
public enum ImageResizing {
	NO_RESIZING("none"),
	AUTO_RESIZING("auto"),
	CUSTOM_RESIZING("custom");

	private final String value;

	ImageResizing(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static ImageResizing fromValue(String value) {
		// Matches on the stored text, so "none" gives NO_RESIZING; null or unknown text gives
		// null.
		for (ImageResizing item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
