package colors;

/**
 * A color theme (such as "Normal" or "Dark") and whether the app offers it.
 */
public class ColorThemeEntry {
	/** The name of the default theme, whose values stand in for a theme without its own. */
	public static final String DEFAULT = "Normal";

	private final String name;
	private boolean enabled;
	/**
	 * Separate from DEFAULT: this flag is set by setDefault. Color.getValue falls back to the
	 * theme named DEFAULT, not to this flag.
	 */
	private boolean isDefault;

	public ColorThemeEntry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDefault(boolean value) {
		isDefault = value;
	}
}
