package settings;

import app.settings.StringTable;

/**
 * A translation mapping: a string id with its text in each language.
 */
public class TranslationEntry extends StringTable {
	/**
	 * The texts come from StringTable, and the id can still be changed after construction.
	 */
	private String id;

	public TranslationEntry(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
