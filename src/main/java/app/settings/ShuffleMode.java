package app.settings;

/**
 * The shuffle mode of audio playback.
 */
public enum ShuffleMode {

    /**
     * The only value, so every playback uses the default shuffle mode.
     */
    DEFAULT
}
