/*
 * Names the two places the users database may be stored, each paired with a stored string, plus a
 * lookup built once from every constant to turn that string back into a value.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the storage path type for the database.
 */
public enum DatabasePathType {

    APP_SPECIFIC("app-specific"),
    TOP_LEVEL("top-level");

    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (DatabasePathType value : EnumSet.allOf(DatabasePathType.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    /**
     * Gives null for a null key or an unknown string; getDatabasePathType in AccessSettings relies
     * on this to fall back to APP_SPECIFIC.
     */
    public static DatabasePathType fromValue(String key) {
        return (key == null) ? null : (DatabasePathType)valueMap.get(key);
    }

    private final String value;

    DatabasePathType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
