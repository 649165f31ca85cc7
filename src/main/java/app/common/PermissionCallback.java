package app.common;

/**
 * Told whether the app may start.
 */
public interface PermissionCallback {

    /**
     * Given false when the app must not start.
     */
    void onResult(boolean allowed);
}
