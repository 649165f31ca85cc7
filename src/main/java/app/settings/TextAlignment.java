package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This set of values defines the various ways that text can be aligned.
 */
public enum TextAlignment {

    CENTER("center"),
    LEFT("left"),
    RIGHT("right");

    /**
     * Filled with each constant's string form; this enum has no fromValue method to read it.
     */
    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (TextAlignment value : EnumSet.allOf(TextAlignment.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    private String value;

    TextAlignment(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
