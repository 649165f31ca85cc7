package colors;

import java.util.ArrayList;

/**
 * A named set of colors, such as the main colors of the app.
 */
public class ColorSet extends ArrayList<Color> {
	private final String name;

	public ColorSet(String name) {
		this.name = name;
	}

	public Color addColor(String name) {
		Color color = new Color(name);
		// Names are not checked for duplicates. With a repeated name, findColor returns the first
		// one added.
		add(color);
		return color;
	}

	/**
	 * The color with this name, or null.
	 */
	public Color findColor(String name) {
		for (Color color : this) {
			// Exact, case-sensitive match.
			if (color.getName().equals(name)) {
				return color;
			}
		}
		return null;
	}
}
