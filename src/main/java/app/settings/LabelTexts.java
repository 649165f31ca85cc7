package app.settings;

import java.util.ArrayList;

/**
 * A label in several languages; the language "default" holds the label used when a language has
 * none.
 */
public class LabelTexts extends ArrayList<LabelText> {

	/**
	 * Sets the label of the language, replacing an earlier one.
	 */
	public LabelText put(String language, String text) {
		for (LabelText label : this) {
			if (label.getLanguage().equals(language)) {
				label.setText(text);
				return label;
			}
		}
		LabelText label = new LabelText(language, text);
		add(label);
		return label;
	}

	/**
	 * The label of the language, or null.
	 */
	public String getText(String language) {
		for (LabelText label : this) {
			if (label.getLanguage().equals(language)) {
				return label.getText();
			}
		}
		return null;
	}

	public String getDefault() {
		return getText("default");
	}
}
