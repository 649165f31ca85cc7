package app.settings;

/**
 * A label in one language.
 */
public class LabelText {

	private final String language;
	private String text;

	public LabelText(String language, String text) {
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
