/*
 * Holds one font. Its family is fixed at construction, while the display name, font name, file
 * name, format and font-face declarations are filled in afterwards through the setters and
 * addDeclaration.
 */
package display;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A font of the app: its family, name, file and the font-face declarations of the definition.
 */
public class Font {
	private String displayName;
	private String fontName;
	private String filename;
	private String format;

	private final String family;
	/**
	 * Keeps the declarations in the order they were first added; adding a property again replaces
	 * its value in place.
	 */
	private final Map<String, String> declarations = new LinkedHashMap<>();

	public Font(String family) {
		this.family = family;
	}

	public String getFamily() {
		return family;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void addDeclaration(String property, String value) {
		declarations.put(property, value);
	}

}
