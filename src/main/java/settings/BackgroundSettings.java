package settings;

/**
 * The background of the app: a color, a background image and a foreground image with its inset.
 */
public class BackgroundSettings {
	private String color;
	/**
	 * Zero until set; the inset belongs with the foreground image.
	 */
	private double foregroundInset;

	/**
	 * Both images always exist; use hasFilename to tell whether one is set.
	 */
	private final ImageInfo foregroundImage = new ImageInfo();
	private final ImageInfo backgroundImage = new ImageInfo();

	public void setColor(String color) {
		this.color = color;
	}

	public void setForegroundInset(double foregroundInset) {
		this.foregroundInset = foregroundInset;
	}

	public ImageInfo getForegroundImage() {
		return foregroundImage;
	}

	public ImageInfo getBackgroundImage() {
		return backgroundImage;
	}

}
