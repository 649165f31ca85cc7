/*
 * Asks the user to rate the app through a message dialog with OK and Cancel, and opens the app's
 * store page when they press OK. init must run before show, because show reads the activity and
 * config that init stores. A per-instance flag limits the dialog to one showing per RatingPrompt
 * object. A "rated" flag in the "rating-prompt" preferences stops it for good once OK is pressed.
 */
package app.prompt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.EnumSet;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.fragments.MessageInfo;
import app.settings.DialogButton;
import app.util.Localizer;

/**
 * Asks the user to rate the app in the store, once per run, until they have said yes.
 */
public class RatingPrompt {

    private BaseActivity activity;
    private AppConfig config;
    private boolean shown = false;

    public void init(BaseActivity activity, AppConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void show() {
        final SharedPreferences prefs = activity.getSharedPreferences("rating-prompt", BaseActivity.MODE_PRIVATE);
        if (shown || prefs.getBoolean("rated", false)) {
            return;
        }
        // Set before the dialog appears, so a repeat call while it is open, or after Cancel, shows
        // nothing on this instance.
        shown = true;

        MessageInfo info = new MessageInfo(config.getDefaultAppName(), Localizer.INSTANCE.translate("Rating_Prompt"));
        info.setButtons(EnumSet.of(DialogButton.OK, DialogButton.CANCEL));
        info.setListener((dialog, button) -> {
            if (button == DialogButton.OK) {
                // Only OK stores the flag; Cancel leaves it false, so a new RatingPrompt may ask
                // again.
                prefs.edit().putBoolean("rated", true).apply();
                openStore();
            }
        });
        activity.showMessageDialog(info);
    }

    private void openStore() {
        String id = config.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
            // and the web page for the same package id opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
