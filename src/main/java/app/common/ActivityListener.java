package app.common;

import app.preferences.SettingsItem;

/**
 * What fragments and the settings dialogs report back to the activity.
 */
public interface ActivityListener {

    void handleStatus(int status);

    void handleReady();

    void onSettingSelected(SettingsItem item);

    /**
     * Receives the id of the dialog the event came from.
     */
    void handleEvent(int dialogId);

    void close();
}
