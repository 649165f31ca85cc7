/*
 * Lists the app orientations, each paired with a stored string, plus a lookup built once from
 * every constant to turn that string back into a value.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents app orientations.
 */
public enum Orientation {

    PORTRAIT ("portrait"),
    LANDSCAPE ("landscape");

    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (Orientation value : EnumSet.allOf(Orientation.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    /**
     * Gives null for a null key or any string other than "portrait" or "landscape".
     */
    public static Orientation fromValue(String key) {
        return (key == null) ? null : (Orientation)valueMap.get(key);
    }

    private final String value;

    Orientation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
