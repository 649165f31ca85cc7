package app.fragments;

import app.settings.DialogButton;

/**
 * Told which button of a message dialog was pressed.
 */
public interface MessageListener {

    /**
     * Gets the dialog as well as the button, so one listener can tell several dialogs apart.
     */
    void onButtonClicked(MessageDialog messageDialog, DialogButton button);
}
