/*
 * Lists the targets a field can be moved to, each paired with a lowercase string value. LOOKUP,
 * filled when the class is initialised, turns those strings back into constants. NONE is what
 * PlacementList.getMove returns for a location that has no rule.
 */
package app.format;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MoveTarget {

    NONE("none"),
    MOVE_BEFORE_SENSES("before-senses"),
    MOVE_BEFORE_EXAMPLES("before-examples"),
    MOVE_AFTER_EXAMPLES("after-examples"),
    MOVE_AFTER_SENSES("after-senses");

    private final String value;
    private static final Map<String, MoveTarget> LOOKUP = new HashMap<String, MoveTarget>();

    static {
        for (MoveTarget type : EnumSet.allOf(MoveTarget.class)) {
            LOOKUP.put(type.getValue(), type);
        }
    }

    private MoveTarget(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-sensitive lookup; an unknown string or null gives null.
     */
    public static MoveTarget fromValue(String value) {
        return (value != null)? LOOKUP.get(value) : null;
    }

}
