/*
 * Lists the text direction choices, each paired with a stored string, plus a lookup built once
 * from every constant to turn that string back into a value.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This set of enumerated values defines available text directions.
 */
public enum TextDirection {

    LEFT_TO_RIGHT("ltr"),
    RIGHT_TO_LEFT("rtl"),
    FROM_INTERFACE_LANGUAGE("interface-language"),
    FROM_TEXT("text");

    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (TextDirection value : EnumSet.allOf(TextDirection.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    /**
     * Matching is exact, so "RTL" returns null while "rtl" gives RIGHT_TO_LEFT; a null key also
     * gives null.
     */
    public static TextDirection fromValue(String key) {
        return key == null ? null : (TextDirection)valueMap.get(key);
    }

    private String value;

    TextDirection(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
