package app.settings;

import java.util.ArrayList;
import java.util.List;

import settings.TranslationEntry;

/**
 * The translation mappings: the app's strings by id, each with its text per language, and the
 * interface language they are shown in.
 */
public class FileCache {

    /**
     * A list searched in order; getMapping only adds an id after findMapping has found none, so
     * ids stay unique.
     */
    private final List<TranslationEntry> mappings = new ArrayList<>();
    private String defaultLanguage = StringTable.DEFAULT_LANGUAGE;
    private String selectedName;

    /**
     * The mapping with this id, or null.
     */
    public TranslationEntry findMapping(String id) {
        for (TranslationEntry entry : mappings) {
            // Ids match exactly and case-sensitively.
            if (entry.getId().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The mapping with this id, added if there is none.
     */
    public TranslationEntry getMapping(String id) {
        TranslationEntry entry = findMapping(id);
        if (entry == null) {
            entry = new TranslationEntry(id);
            mappings.add(entry);
        }
        return entry;
    }

    public boolean containsMapping(String id) {
        return findMapping(id) != null;
    }

    public void removeMapping(String id) {
        TranslationEntry entry = findMapping(id);
        if (entry != null) {
            // Removes the one mapping with this id; there is never a second one, because ids are
            // unique.
            mappings.remove(entry);
        }
    }

    /**
     * The text of a string in a language, or null when the string has no mapping.
     */
    public String getText(String id, String language) {
        TranslationEntry entry = findMapping(id);
        return entry != null ? entry.getText(language) : null;
    }

    public void setText(String language, String id, String text) {
        // Creates the mapping if it is missing. The arguments run language first, then id, the
        // reverse of getText.
        getMapping(id).addText(language, text);
    }

    /**
     * The text of a string in the current interface language.
     */
    public String getMessage(String id) {
        return getText(id, getSelectedName());
    }

    public void setDefaultLanguage(String language) {
        defaultLanguage = language;
    }

    /**
     * The current interface language: the one chosen, else the definition's default language.
     */
    public String getSelectedName() {
        // A null selection falls back, so setSelectedName(null) returns to the default language.
        return selectedName != null ? selectedName : defaultLanguage;
    }

    public void setSelectedName(String language) {
        selectedName = language;
    }
}
