package app.settings;

/**
 * Where the app keeps its files.
 */
public enum StorageType {
    DEDICATED("dedicated"),
    SHARED("shared");

    private final String value;

    StorageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant with this value, or null.
     */
    public static StorageType fromValue(String value) {
        for (StorageType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
