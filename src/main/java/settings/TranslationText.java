package settings;

/**
 * The text of a string in one language.
 */
public class TranslationText {
	/**
	 * The language is fixed; only the text can change after construction.
	 */
	private final String language;
	private String text;

	public TranslationText(String language, String text) {
		this.language = language;
		this.text = text;
	}

	public String getLanguage() {
		return language;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
