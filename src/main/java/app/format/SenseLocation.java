/*
 * Names three locations (before, in and after the senses), each with a string value; PlacementList
 * uses them as rule keys. LOOKUP maps the values back to constants.
 */
package app.format;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SenseLocation {

    BEFORE_SENSES("before-senses"),
    IN_SENSES("in-senses"),
    AFTER_SENSES("after-senses");

    private final String value;
    private static final Map<String, SenseLocation> LOOKUP = new HashMap<String, SenseLocation>();

    static {
        for (SenseLocation type : EnumSet.allOf(SenseLocation.class)) {
            LOOKUP.put(type.getValue(), type);
        }
    }

    private SenseLocation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact match only; null or an unknown value gives null.
     */
    public static SenseLocation fromValue(String value) {
        return (value != null)? LOOKUP.get(value) : null;
    }

}
