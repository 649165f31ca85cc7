/*
 * Lists the sense types that FieldLabels and LabelList use to key their entries. Each is paired
 * with a string value such as "field" for CUSTOM_FIELD, and LOOKUP maps the values back to
 * constants.
 */
package app.format;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SenseType {

    NONE("none"),
    EXAMPLE("example"),
    CUSTOM_FIELD("field"),
    NOTE("note"),
    PRONUNCIATION("pronunciation"),
    RELATION("relation"),
    COMPLEX("complex"),
    VARIANT("variant");

    private final String value;
    private static final Map<String, SenseType> LOOKUP = new HashMap<String, SenseType>();

    static {
        for (SenseType type : EnumSet.allOf(SenseType.class)) {
            LOOKUP.put(type.getValue(), type);
        }
    }

    private SenseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The value differs from the constant name for some constants, so "custom_field" gives null
     * while "field" gives CUSTOM_FIELD; null also gives null.
     */
    public static SenseType fromValue(String value) {
        return (value != null)? LOOKUP.get(value) : null;
    }

}
