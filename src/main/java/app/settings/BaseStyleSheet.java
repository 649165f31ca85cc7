package app.settings;

import styles.StyleSheet;

/**
 * A style sheet with the base rules every app shares: the access styles, which follow the
 * access mode.
 */
public class BaseStyleSheet extends StyleSheet {

    /**
     * Brings the access styles of the settings in line with their access mode.
     */
    public static void applyBase(app.settings2.AppSettings settings) {
        // Static: it changes only the given settings' access styles, not any style sheet.
        settings.getAccessSettings().syncStyles();
    }
}
