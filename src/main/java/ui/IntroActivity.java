/*
 * Shows the configured app name as the window title and intro text, then after a delay starts the
 * activity the application object names and closes itself.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.base.App;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * The intro screen: shows the app's name for a moment, then hands on to the next activity.
 */
public class IntroActivity extends AppCompatActivity {

    /**
     * Tied to the main looper, so the delayed start runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        App app = (App) getApplicationContext();
        String name = app.getAppConfig().getDefaultAppName();
        setTitle(name);
        ((TextView) findViewById(R.id.intro_title)).setText(name);

        // After 1.5 seconds; finishing here keeps the intro out of the back stack.
        handler.postDelayed(() -> {
            startActivity(new Intent(this, app.getNextActivityClass()));
            finish();
        }, 1500);
    }
}
