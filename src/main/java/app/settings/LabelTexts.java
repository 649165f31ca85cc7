package app.settings;

import java.util.ArrayList;

import settings.TranslationText;

/**
 * A label in several languages; the language "default" holds the label used when a language has
 * none.
 */
public class LabelTexts extends ArrayList<TranslationText> {

	/**
	 * Sets the label of the language, replacing an earlier one.
	 */
	public TranslationText put(String language, String text) {
		for (TranslationText label : this) {
			// Languages compare exactly; updating in place keeps one entry per language at its
			// original position.
			if (label.getLanguage().equals(language)) {
				label.setText(text);
				return label;
			}
		}
		TranslationText label = new TranslationText(language, text);
		add(label);
		return label;
	}

	/**
	 * The label of the language, or null.
	 */
	public String getText(String language) {
		for (TranslationText label : this) {
			if (label.getLanguage().equals(language)) {
				return label.getText();
			}
		}
		return null;
	}

	public String getDefault() {
		// Only the "default" entry itself, with no fallback to other languages, unlike
		// StringTable.
		return getText("default");
	}
}
