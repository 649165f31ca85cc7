package app.settings;

import app.util.FeatureList;

/**
 * Extra features of the app that need a minimum SDK; the definition adds none, so the list is
 * null.
 */
public class BundleStore {

    private FeatureList featureList;

    public FeatureList getFeatureList() {
        // Never assigned in this class, so this returns null, and callers need a null check.
        return featureList;
    }
}
