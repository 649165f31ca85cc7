/*
 * Converts each export format to its lowercase string value and back. The static block fills
 * LOOKUP from every constant when the class is initialised.
 */
package app.format;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExportFormat {

    LIFT("lift"),
    FLEX_XHTML("flex-xhtml");

    private final String value;
    private static final Map<String, ExportFormat> LOOKUP = new HashMap<String, ExportFormat>();

    static {
        for (ExportFormat type : EnumSet.allOf(ExportFormat.class)) {
            LOOKUP.put(type.getValue(), type);
        }
    }

    private ExportFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "lift" gives LIFT, while "LIFT", any unknown string
     * and null all give null.
     */
    public static ExportFormat fromValue(String value) {
        return (value != null)? LOOKUP.get(value) : null;
    }

}
