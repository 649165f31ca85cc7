package app.settings;

/**
 * Where the app keeps its files.
 */
public enum StorageType {
    /**
     * The only value, so every app keeps its files in dedicated storage.
     */
    DEDICATED
}
