package app.settings;

/**
 * When audio is downloaded: after asking, automatically, or automatically on Wi-Fi only.
 */
public enum AudioDownloadMode {
    ALWAYS_PROMPT("always-prompt"),
    AUTOMATIC("automatic"),
    AUTOMATIC_IF_WIFI("automatic-if-wifi");

    private final String value;

    AudioDownloadMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant with this value, or null.
     */
    public static AudioDownloadMode fromValue(String value) {
        for (AudioDownloadMode item : values()) {
            // Compared exactly and case-sensitively; a null or unknown value ends in null, so
            // callers need their own default.
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
