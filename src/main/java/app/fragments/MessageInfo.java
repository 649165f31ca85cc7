/*
 * Value holder for a message dialog: the title and message are fixed, while the buttons, listener
 * and cancel flag can be set before the dialog is shown. By default there is one OK button, no
 * listener, logging on and no cancelling.
 */
package app.fragments;

import java.util.EnumSet;

import app.settings.DialogButton;
import util.StringUtils;

/**
 * What a message dialog shows: title, message, buttons and who hears the buttons.
 */
public class MessageInfo {

    private final String title;
    private final String message;
    /**
     * setButtons keeps the caller's set itself, so later changes the caller makes to that set show
     * here too.
     */
    private EnumSet<DialogButton> buttons = EnumSet.of(DialogButton.OK);
    private MessageListener listener;
    private boolean loggable = true;
    private boolean cancelable = false;

    public MessageInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        // MessageDialog uses hasTitle to decide whether to set a title at all.
        return StringUtils.isNotEmpty(title);
    }

    public String getMessage() {
        return message;
    }

    public boolean isLoggable() {
        return loggable;
    }

    public EnumSet<DialogButton> getButtons() {
        return buttons;
    }

    public void setButtons(EnumSet<DialogButton> buttons) {
        this.buttons = buttons;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
