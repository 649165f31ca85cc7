package colors;

/**
 * The value of a color in one theme: a hex value such as "#FF0000" or the name of another color.
 */
public class ColorEntry {
	private final String theme;
	/**
	 * Not final: Color.setValue replaces the value of an existing theme entry through
	 * setColorName.
	 */
	private String colorName;

	public ColorEntry(String theme, String colorName) {
		this.theme = theme;
		this.colorName = colorName;
	}

	public String getTheme() {
		return theme;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
}
