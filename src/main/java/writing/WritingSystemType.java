package writing;

/**
 * The roles a writing system plays: the language of the dictionary's words, a gloss language,
 * or a language of the app's interface. getValue is the name used in the app definition.
 */
public enum WritingSystemType {

	VERNACULAR("vernacular"),
	GLOSS("gloss"),
	INTERFACE("interface");

	private final String value;

	/**
	 * The value, not name(), is the form written in the app definition.
	 */
	private WritingSystemType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
