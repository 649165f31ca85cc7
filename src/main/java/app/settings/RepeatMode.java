package app.settings;

/**
 * The repeat mode of audio playback.
 */
public enum RepeatMode {

    /**
     * The only value, so every playback uses the default repeat mode.
     */
    DEFAULT
}
