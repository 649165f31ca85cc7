package app.project;

import java.util.ArrayList;

import display.Font;
import display.ViewerSettings;

/**
 * The fonts of the app and the settings of the text viewer that shows them.
 */
public class ProjectFileStore extends ArrayList<Font> {

	private final ViewerSettings viewerSettings = new ViewerSettings();

	/**
	 * The font of this family, added if there is none.
	 */
	public Font getFont(String family) {
		// Families compare exactly and case-sensitively; a second call with the same family
		// returns the same font.
		for (Font font : this) {
			if (font.getFamily().equals(family)) {
				return font;
			}
		}
		Font font = new Font(family);
		add(font);
		return font;
	}

	public ViewerSettings getViewerSettings() {
		return viewerSettings;
	}
}
