package app.settings;

/**
 * Collects the visible text written in one writing system.
 */
public class TextWriter {

	private final StringBuilder text = new StringBuilder();

	public void append(String insert) {
		// Appends in call order; a null argument appends the text "null", as StringBuilder does.
		text.append(insert);
	}
}
