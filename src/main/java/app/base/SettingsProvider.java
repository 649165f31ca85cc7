package app.base;

/**
 * The screen's input fields, which an expired trial disables.
 */
public interface SettingsProvider {

    /**
     * Called once the trial has expired, so that the fields take no further input.
     */
    void disableFields();
}
