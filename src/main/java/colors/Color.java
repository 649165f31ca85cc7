package colors;

import java.util.ArrayList;
import java.util.List;

/**
 * A named color with its value in each theme.
 */
public class Color {
	private final String name;
	private final List<ColorEntry> entries = new ArrayList<>();

	public Color(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Sets the value for a theme.
	 */
	public void setValue(String theme, String value) {
		// Keeps at most one entry per theme. An existing entry is updated in place, so it keeps
		// its position.
		for (ColorEntry entry : entries) {
			if (entry.getTheme().equals(theme)) {
				entry.setColorName(value);
				return;
			}
		}
		entries.add(new ColorEntry(theme, value));
	}

	/**
	 * The value for a theme; a theme without a value of its own takes the default theme's value,
	 * and a color without either gives "".
	 */
	public String getValue(String theme) {
		String value = findValue(theme);
		if (value == null) {
			// Falls back one step, to the default theme only. A value that names another color is
			// returned as it is, not followed.
			value = findValue(ColorThemeEntry.DEFAULT);
		}
		return value != null ? value : "";
	}

	/**
	 * The theme entries of the color, each naming a value or another color.
	 */
	public List<ColorEntry> getReferences() {
		// The live list: changes made through it change this color.
		return entries;
	}

	/**
	 * Takes the values of another color for every theme.
	 */
	public void copyFrom(Color other) {
		entries.clear();
		for (ColorEntry entry : other.entries) {
			// New entries, so a later setValue on either color does not change the other.
			entries.add(new ColorEntry(entry.getTheme(), entry.getColorName()));
		}
	}

	private String findValue(String theme) {
		for (ColorEntry entry : entries) {
			if (entry.getTheme().equals(theme)) {
				return entry.getColorName();
			}
		}
		return null;
	}
}
