/*
 * Names the external storage policies, each paired with a stored string, plus a lookup built once
 * from every constant to turn that string back into a policy.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents External Storage policies.
 */
public enum ExternalStoragePolicy {

    AUTO("auto"),
    PREFER_EXTERNAL("preferExternal"),
    INTERNAL_ONLY("internalOnly");

    private static final Map valueMap;

    static {
        valueMap = new HashMap();
        for (ExternalStoragePolicy value : EnumSet.allOf(ExternalStoragePolicy.class)) {
            valueMap.put(value.getValue(), value);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "preferexternal" returns null just as a null key
     * does.
     */
    public static ExternalStoragePolicy fromValue(String key) {
        return key == null ? null : (ExternalStoragePolicy)valueMap.get(key);
    }

    private final String value;

    ExternalStoragePolicy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
