package app.settings;

/**
 * The key under which the app name is kept.
 */
public class TextCache {

    /**
     * getKey never returns null: the field starts non-null and this class has no setter.
     */
    private String key = "";

    public String getKey() {
        return key;
    }
}
