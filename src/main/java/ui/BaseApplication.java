package ui;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import app.base.AccessCodeStore;
import app.base.App;
import app.base.TransactionGateway;
import app.config.AppConfig;
import app.config.AppDefinitionHandler;
import app.prompt.RatingPrompt;
import app.util.Localizer;

/**
 * The application: reads the app definition from the assets at start and keeps the state that the
 * activities share.
 */
public class BaseApplication extends Application implements App {

    private AppConfig appConfig;
    private AccessCodeStore accessCodeStore;
    private final TransactionGateway transactionGateway = new TransactionGateway();
    private final RatingPrompt ratingPrompt = new RatingPrompt();
    /**
     * Changed only by the resume and pause callbacks; false until the first resume.
     */
    private boolean inForeground = false;
    /**
     * -1 means no request is pending. Zero is a valid request code.
     */
    private int pendingRequest = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // The definition is read and handed to Localizer before the access code store is made.
        setAppConfig(readDefinition());
        accessCodeStore = new AccessCodeStore(this);
    }

    /**
     * The app definition shipped in the assets as "appdef.xml".
     */
    protected AppConfig readDefinition() {
        // try-with-resources closes the asset stream whether or not parsing succeeds.
        try (InputStream in = getAssets().open("appdef.xml")) {
            return AppDefinitionHandler.read(in);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            // A missing or unreadable definition stops the app at start instead of letting it run
            // without one.
            throw new IllegalStateException("The app definition cannot be read", e);
        }
    }

    /**
     * Puts a definition in place of the one read at start (the tests run the app with their own).
     */
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
        // The definition must not be null, since its settings are read here.
        Localizer.INSTANCE.setAppSettings(appConfig.getAppSettings());
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onActivityResumed() {
        inForeground = true;
    }

    @Override
    public void onActivityPaused() {
        inForeground = false;
    }

    @Override
    public boolean hasPendingRequest() {
        // Only negative codes mean that no request is pending.
        return pendingRequest >= 0;
    }

    @Override
    public int getPendingRequest() {
        return pendingRequest;
    }

    @Override
    public void setPendingRequest(int requestCode) {
        pendingRequest = requestCode;
    }

    @Override
    public void clearPendingRequest() {
        pendingRequest = -1;
    }

    /**
     * The app's activity of that name, e.g. "Intro" gives the manifest package's AppIntroActivity.
     */
    @Override
    public Class getActivityClass(String className) {
        try {
            // Example: package "com.example" with "Main" gives "com.example.AppMainActivity".
            // Callers must handle the null returned when no such class exists.
            return Class.forName(getPackageName() + ".App" + className + "Activity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The activity that follows the intro: the main screen.
     */
    @Override
    public Class getNextActivityClass() {
        // Null when the package has no AppMainActivity.
        return getActivityClass("Main");
    }

    @Override
    public AccessCodeStore getAccessCodeStore() {
        return accessCodeStore;
    }

    @Override
    public TransactionGateway getTransactionGateway() {
        return transactionGateway;
    }

    @Override
    public RatingPrompt getRatingPrompt() {
        return ratingPrompt;
    }
}
