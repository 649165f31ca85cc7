package language;

import app.senses.Sense;

import java.util.ArrayList;

/**
 * An ordered list of writing systems: those of a lexicon, or the app's interface languages.
 */
public class WritingSystemList extends ArrayList<Sense> {

	/**
	 * False until the setter turns it on.
	 */
	private boolean useSystemLanguage = false;

	public void append(Sense ws) {
		add(ws);
	}

	public void insert(int index, Sense ws) {
		add(index, ws);
	}

	/**
	 * The writing system with the given code, or null.
	 */
	public Sense findByName(String name) {
		for (Sense ws : this) {
			// Codes are compared exactly; when two entries share a code, the earlier one wins.
			if (ws.getCode().equals(name)) {
				return ws;
			}
		}
		return null;
	}

	public boolean hasLanguage(String name) {
		return findByName(name) != null;
	}

	/**
	 * The first vernacular writing system, or null.
	 */
	public Sense findDefault() {
		// List order decides: the earliest vernacular entry is the default.
		for (Sense ws : this) {
			if (ws.isVernacular()) {
				return ws;
			}
		}
		return null;
	}

	/**
	 * The writing system marked primary, or null.
	 */
	public Sense getPrimary() {
		// If several entries are marked primary, the first one is returned.
		for (Sense ws : this) {
			if (ws.isPrimary()) {
				return ws;
			}
		}
		return null;
	}

	public void setUseSystemLanguage(boolean useSystemLanguage) {
		this.useSystemLanguage = useSystemLanguage;
	}
}
