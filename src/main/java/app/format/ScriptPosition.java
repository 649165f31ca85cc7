/*
 * Names the subscript and superscript positions with lowercase string values. LOOKUP, built once
 * when the class is initialised, maps each value back to its constant.
 */
package app.format;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ScriptPosition {

    SUBSCRIPT("subscript"),
    SUPERSCRIPT("superscript");

    private final String value;
    private static final Map<String, ScriptPosition> LOOKUP = new HashMap<String, ScriptPosition>();

    static {
        for (ScriptPosition type : EnumSet.allOf(ScriptPosition.class)) {
            LOOKUP.put(type.getValue(), type);
        }
    }

    private ScriptPosition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-sensitive lookup; null and unknown strings give null.
     */
    public static ScriptPosition fromValue(String value) {
        return (value != null)? LOOKUP.get(value) : null;
    }

}
