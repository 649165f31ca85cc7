package app.common;

/**
 * An action run when the user confirms, e.g. the OK of a message.
 */
public interface ActionCallback {

    /**
     * No arguments are passed, so the implementation carries whatever state the action needs.
     */
    void onAction();
}
