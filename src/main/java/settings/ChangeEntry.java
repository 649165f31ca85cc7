package settings;

import app.settings.StringTable;

/**
 * A text change (find and replace) with its name in each language.
 */
public class ChangeEntry {
	private boolean enabled;
	private String find;
	private String replace;

	/**
	 * The id is fixed at construction. A change starts disabled, with null find and replace texts.
	 */
	private final String id;
	private final StringTable names = new StringTable();

	public ChangeEntry(String id) {
		this.id = id;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setFind(String find) {
		this.find = find;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}

	/**
	 * Names are kept by language in the string table.
	 */
	public void addName(String language, String text) {
		names.addText(language, text);
	}

}
