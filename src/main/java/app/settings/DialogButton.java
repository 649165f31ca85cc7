package app.settings;

/**
 * The buttons a message dialog can show.
 */
public enum DialogButton {
    /**
     * RatingPrompt treats only OK as acceptance; CANCEL leaves the stored state unchanged.
     */
    OK,
    CANCEL
}
