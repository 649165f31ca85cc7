package colors;

import java.util.ArrayList;

/**
 * The color themes of the app.
 */
public class ColorThemeList extends ArrayList<ColorThemeEntry> {

	/**
	 * The theme with this name, or null.
	 */
	public ColorThemeEntry getTheme(String name) {
		for (ColorThemeEntry theme : this) {
			// Exact, case-sensitive match. The first theme with the name wins.
			if (theme.getName().equals(name)) {
				return theme;
			}
		}
		return null;
	}
}
