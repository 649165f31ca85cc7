package app.settings;

/**
 * This class represents a label in one language.
 */
public class Label {

    private String language;

    public void setLanguage(String value) {
        // Replaces any language set before; a null value is stored as given.
        language = value;
    }
}
