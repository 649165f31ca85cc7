/*
 * Under Robolectric, tasks posted to the main looper run only when the test advances it. The intro
 * activity is set up and the looper advanced, and the intent the intro then started is used to
 * build the main activity. There are no assertions, so the run fails only on an exception.
 */
package org.renvaren.dictionary.wmagar.mrd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app the way Android does (application from the manifest, the launcher activity,
 * then the activity it hands on to) and prints what the main screen shows. Run it with
 * `mvn -o -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // Advancing two seconds runs tasks the intro posted with a delay up to that time. A later
        // hand-off would leave next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(intro).getNextStartedActivity();

        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
        // This runs tasks already queued, so views filled after setup show before printing.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + main.getTitle());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); ++i) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle());
        }
        printTexts(main.findViewById(R.id.content_frame));
        // Only a dialog still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
