/*
 * Defines the access modes, each paired with a short stored string, plus a lookup built once from
 * every constant so a stored string can be turned back into its mode.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents access modes.
 */
public enum AccessMode {

    ANY_DEVICE("any"),
    RESTRICTED_DEVICES("restricted"),
    CODE_REQUIRED("code"),
    CALCULATOR("calc"),
    REGISTER("register");

    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (AccessMode value : EnumSet.allOf(AccessMode.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    /**
     * Returns null both for a null key and for a string that matches no mode; matching is exact,
     * so "Code" finds nothing while "code" gives CODE_REQUIRED.
     */
    public static AccessMode fromValue(String key) {
        return key == null ? null : (AccessMode)valueMap.get(key);
    }

    private final String value;

    AccessMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
