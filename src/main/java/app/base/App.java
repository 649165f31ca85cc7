package app.base;

import app.config.AppConfig;
import app.prompt.RatingPrompt;

/**
 * The application state that BaseActivity asks for: foreground, a parked permission request,
 * the activity classes, the access code store, the transaction gateway and the rating prompt.
 */
public interface App {

    AppConfig getAppConfig();

    boolean isInForeground();

    void onActivityResumed();

    void onActivityPaused();

    /**
     * A parked request is held as its request code until clearPendingRequest is called.
     */
    boolean hasPendingRequest();

    int getPendingRequest();

    void setPendingRequest(int requestCode);

    void clearPendingRequest();

    Class getActivityClass(String className);

    Class getNextActivityClass();

    AccessCodeStore getAccessCodeStore();

    TransactionGateway getTransactionGateway();

    RatingPrompt getRatingPrompt();
}
