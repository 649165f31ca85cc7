/*
 * Keeps Firebase-related settings in a store of its own and reports whether any Firebase feature
 * flag is switched on. The app ID and API key are held as plain fields set by callers.
 */
package app.settings;

/**
 * This class manages settings related to Firebase.
 */
public class FirebaseSettings {

    private final SettingsStore settings;

    public static final Integer MIN_SDK_VERSION = 19;

    private String appId;
    private String apiKey;

    public FirebaseSettings() {
        this.settings = new SettingsStore();
    }

    public SettingsStore getSettings() {
        return this.settings;
    }

    /**
     * Reads the flag as a boolean from this object's own store, not from other settings objects.
     */
    public boolean hasFlag(String key) {
        return this.settings.getBoolean(key);
    }

    /**
     * True if at least one of the five feature flags is set; all five must be off for it to return
     * false.
     */
    public boolean hasFirebaseFeature() {
        return hasFlag("firebase-analytics") ||
            hasFlag("firebase-crashlytics") ||
            hasFlag("firebase-database") ||
            hasFlag("firebase-messaging") ||
            hasFlag("firebase-in-app-messaging");
    }

    public void setAppId(String value) {
        this.appId = value;
    }

    public void setApiKey(String value) {
        this.apiKey = value;
    }
}
