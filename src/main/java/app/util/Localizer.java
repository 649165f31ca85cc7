package app.util;

import app.config.AppSettings;
import util.StringUtils;

/**
 * Translates the definition's string ids (e.g. "Settings_Keep_Screen_On") into the current
 * interface language. A text with no translation is returned as it is.
 */
public enum Localizer {
    INSTANCE;

    private AppSettings appSettings;

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public String translate(String text) {
        // With no settings yet, or a null text, no lookup is made and the text comes back
        // unchanged.
        String value = appSettings != null && text != null ? appSettings.getTranslationMappings().getMessage(text) : null;
        // An empty translation counts as none.
        return StringUtils.hasText(value) ? value : text;
    }
}
