/*
 * Lists the reminder frequencies, each paired with a stored string, plus a lookup built once from
 * every constant to turn that string back into a value.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents reminder frequencies.
 */
public enum ReminderFrequency {

    EVERY_TIME("every-time"),
    NEVER_AGAIN("never-again"),
    AFTER_DAYS("after-days");

    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (ReminderFrequency value : EnumSet.allOf(ReminderFrequency.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    /**
     * Returns null for a null key and for any string other than the three stored values, for
     * example "after-days" gives AFTER_DAYS.
     */
    public static ReminderFrequency fromValue(String key) {
        return (key == null) ? null : (ReminderFrequency)valueMap.get(key);
    }

    private final String value;

    ReminderFrequency(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
