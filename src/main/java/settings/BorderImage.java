package settings;

import app.settings.Orientation;

/**
 * An image drawn along one side of the screen.
 */
public class BorderImage {
	private String filename;

	/**
	 * Side and orientation are fixed at construction; only the file is set later.
	 */
	private final ImagePosition position;
	private final Orientation orientation;

	public BorderImage(ImagePosition position, Orientation orientation) {
		this.position = position;
		this.orientation = orientation;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
