package app.settings;

import java.util.ArrayList;
import java.util.List;

import settings.TranslationText;

/**
 * A string in several languages. The text under DEFAULT_LANGUAGE stands in for a language the
 * table does not have.
 */
public class StringTable {

    public static final String DEFAULT_LANGUAGE = "default";

    private final List<TranslationText> texts = new ArrayList<>();

    /**
     * Sets the text of a language, replacing any text it had, and returns its entry.
     */
    public TranslationText addText(String language, String text) {
        // One entry per language: an existing entry is updated in place and keeps its position.
        TranslationText entry = findText(language);
        if (entry == null) {
            entry = new TranslationText(language, text);
            texts.add(entry);
        } else {
            entry.setText(text);
        }
        return entry;
    }

    /**
     * The text of a language, else the default text, else the first text, else null.
     */
    public String getText(String language) {
        // Example: with texts for "fr" and "default", asking for "de" gives the "default" text;
        // with only "fr", it gives the "fr" text.
        TranslationText entry = findText(language);
        if (entry == null) {
            entry = findText(DEFAULT_LANGUAGE);
        }
        // The first text added is the last fallback, so the order of addText calls matters.
        if (entry == null && !texts.isEmpty()) {
            entry = texts.get(0);
        }
        return entry != null ? entry.getText() : null;
    }

    public boolean isEmpty() {
        return texts.isEmpty();
    }

    private TranslationText findText(String language) {
        for (TranslationText entry : texts) {
            if (entry.getLanguage().equals(language)) {
                return entry;
            }
        }
        return null;
    }
}
