package settings;

import app.settings.Orientation;
import java.util.ArrayList;

/**
 * The border images of the app and the size they are drawn at.
 */
public class BorderImageList extends ArrayList<BorderImage> {
	/**
	 * One size for every image in the list, zero until set.
	 */
	private int width;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Returns the appended image so the caller can set its file.
	 */
	public BorderImage addBorderImage(ImagePosition position, Orientation orientation) {
		BorderImage image = new BorderImage(position, orientation);
		add(image);
		return image;
	}

}
