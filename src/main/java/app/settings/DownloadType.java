/*
 * Lists download actions, each with a long name and a one-letter short code. A single lookup built
 * once holds both strings, so either form resolves to the same constant.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents download actions.
 */
public enum DownloadType {

    NONE ("none", "n"),
    ASSETS ("assets", "a"),
    FOLDER ("folder", "f"),
    DOWNLOAD ("download", "d"),
    FCBH ("fcbh", "h");

    private static final Map valueMap;

    static {
        // Both names and short codes go into one map; this only works while no short code equals
        // another constant's name, which holds for the values listed.
        valueMap = new HashMap();
        for (DownloadType value : EnumSet.allOf(DownloadType.class)) {
            valueMap.put(value.getName(), value);
            valueMap.put(value.getShortCode(), value);
        }
    }

    /**
     * For example "f" and "folder" both give FOLDER; null or an unknown key gives null.
     */
    public static DownloadType fromKey(String key) {
        return (key != null) ? (DownloadType)valueMap.get(key) : null;
    }

    private final String name;
    private final String shortCode;

    DownloadType(String name, String shortCode) {
        this.name = name;
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getName() {
        return name;
    }
}
