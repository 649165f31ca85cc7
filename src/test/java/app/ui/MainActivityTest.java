/*
 * Starts the app the way a user does, through the intro, and checks the main screen built from the
 * asset definition. The tests cover the title, the drawer menu and its colour, the intent each
 * drawer item fires, and settings choices that change layout direction and interface language
 * straight away. They also cover the share screen, including a permission result that arrives
 * while the screen is paused, the message dialog and the rating prompt. The controller field keeps
 * the main activity's lifecycle so a test can pause and resume it.
 */
package app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.dictionary.wmagar.mrd.AppIntroActivity;
import org.renvaren.dictionary.wmagar.mrd.AppMainActivity;
import org.renvaren.dictionary.wmagar.mrd.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.base.App;

/**
 * The app as its user meets it: the intro hands on to the main screen, whose drawer, settings,
 * share screen and dialogs come from the definition in the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start and kept so a test can pause and resume the same activity.
     */
    private ActivityController<AppMainActivity> controller;

    private AppMainActivity start() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The intro must have finished itself, leaving the main screen as the only one.
        assertTrue(intro.isFinishing());
        controller = Robolectric.buildActivity(AppMainActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static Menu drawerMenu(AppMainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void startShowsTheDefinitionsNameMenuAndColours() {
        AppMainActivity main = start();
        assertEquals("Wmagar Dictionary", main.getTitle().toString());
        Menu menu = drawerMenu(main);
        // The definition gives four drawer items, and the first of them has an icon.
        assertEquals(4, menu.size());
        assertEquals("Website", menu.getItem(0).getTitle().toString());
        assertEquals("Rate this app", menu.getItem(3).getTitle().toString());
        assertTrue(menu.getItem(0).getIcon() != null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer background is a plain colour drawable taken from the definition.
        assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) nav.getBackground()).getColor());
    }

    @Test
    public void drawerItemsFireTheirIntents() {
        AppMainActivity main = start();
        Menu menu = drawerMenu(main);

        // The drawer items have ids from 1000 upward. Each is fired with performIdentifierAction,
        // and the activity it started is read back from the shadow.
        menu.performIdentifierAction(1000, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.org/wmagar", web.getDataString());

        menu.performIdentifierAction(1001, 0);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());

        // The Facebook app's page link comes first; with an app to take it, it is the only intent
        menu.performIdentifierAction(1002, 0);
        assertEquals("fb://page/100200300", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());

        menu.performIdentifierAction(1003, 0);
        assertEquals("market://details?id=org.renvaren.dictionary.wmagar.mrd",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingChoicesUpdateTheirItemsAndTheScreen() {
        AppMainActivity main = start();
        // Opening settings puts one row per setting into settings_items, and idling makes sure the
        // rows exist before they are read.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        shadowOf(getMainLooper()).idle();
        LinearLayout items = main.findViewById(R.id.settings_items);
        View direction = items.getChildAt(0);
        assertEquals("Left to right", ((TextView) direction.findViewById(R.id.setting_value)).getText().toString());

        // Choosing index 1 in the direction list changes the row's text and the window's layout
        // direction together.
        chooseInList(main, direction, 1);
        assertEquals("Right to left", ((TextView) direction.findViewById(R.id.setting_value)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());

        // A new interface language shows in the settings rows and the drawer at once
        chooseInList(main, items.getChildAt(1), 1);
        assertEquals("Sens de l'affichage", ((TextView) direction.findViewById(R.id.setting_title)).getText().toString());
        assertEquals("Site web", drawerMenu(main).getItem(0).getTitle().toString());
    }

    /**
     * Taps a settings row, finds the list dialog by its fragment tag and clicks the item at index.
     * The looper is idled after each step so the dialog is shown and the choice applied before the
     * caller checks.
     */
    private static void chooseInList(AppMainActivity main, View row, int index) {
        row.performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment list = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List");
        AlertDialog dialog = (AlertDialog) list.getDialog();
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void shareScreenSharesTheLinkAlsoAfterAPermissionGrantInTheBackground() {
        AppMainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_share);
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=org.renvaren.dictionary.wmagar.mrd"));

        // A grant (request 203) that arrives in the background is handled on return
        controller.pause();
        // A grant for request 203 that arrives while the screen is paused starts nothing at once.
        // The chooser opens only after resume.
        main.onRequestPermissionsResult(203, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(main).getNextStartedActivity());
        controller.resume();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void messageDialogShowsAndItsOkCallsBack() {
        AppMainActivity main = start();
        // A one-element array lets the lambda record that the callback ran.
        boolean[] called = {false};
        // The last argument, true, makes the dialog cancelable, which is then checked through its
        // fragment tag.
        main.showDialog("Note", "Saved.", () -> called[0] = true, true);
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Fragment-Message")).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The callback runs only once the looper has processed the button click.
        shadowOf(getMainLooper()).idle();
        assertTrue(called[0]);
    }

    @Test
    public void ratingPromptShowsWhenEnabledAndItsOkOpensTheStore() {
        ((App) RuntimeEnvironment.getApplication()).getAppConfig().getAppSettings().getStore().setBoolean("app-rating", true);
        AppMainActivity main = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Do you like this app?"));
        // The positive button opens the store page for the app's own package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=org.renvaren.dictionary.wmagar.mrd", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
