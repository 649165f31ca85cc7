/*
 * Robolectric tests that drive the main activity through each access mode by loading a definition
 * from the test resources into the application before building the activity. Helpers set the
 * device id, read the default shared preferences, inspect the latest dialog and find fragments by
 * tag, and each interaction idles the main looper so posted work has run before the asserts.
 * Calling start with null keeps the configuration an earlier start set in the same test, which
 * several tests use to check a second launch against the state the first one stored.
 */
package app.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.dictionary.wmagar.mrd.AppMainActivity;
import org.renvaren.dictionary.wmagar.mrd.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.config.AppDefinitionHandler;
import ui.BaseApplication;

/**
 * The access check at start, one mode at a time, each with a definition of its own
 * (src/test/resources/access); the users admin behind the PIN; the trial. The checks stay in
 * force: only wrong codes are typed, and the trial's dates come from the definitions.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {

    /**
     * The tests treat this id as one the restricted and code definitions accept, and OTHER_DEVICE
     * as one they refuse.
     */
    private static final String LISTED_DEVICE = "0123456789abcdef";
    private static final String OTHER_DEVICE = "fedcba9876543210";

    /**
     * Loads the named definition, if any, builds the activity through its full setup, then idles
     * the main looper so dialogs and fragments posted at start exist before the caller asserts.
     */
    private static AppMainActivity start(String definition) throws Exception {
        if (definition != null) {
            // The leading slash makes the path absolute on the classpath, so it resolves under
            // access/ rather than next to this class's package.
            try (InputStream in = AccessControlTest.class.getResourceAsStream("/access/" + definition)) {
                ((BaseApplication) RuntimeEnvironment.getApplication()).setAppConfig(AppDefinitionHandler.read(in));
            }
        }
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Writes ANDROID_ID through Robolectric's content resolver; passing null leaves the device
     * with no id, which the code-required test relies on.
     */
    private static void setDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Gives an empty string for an absent key, so a comparison with today() fails instead of
     * throwing.
     */
    private static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /**
     * Formats with the default locale and time zone, the yyyy-MM-dd form the tests expect stored
     * dates to take.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Casts to the AndroidX AlertDialog and reads the standard message view, so it throws when no
     * such dialog has been shown.
     */
    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks the positive button of the latest dialog, then idles so its handler, such as
     * finishing the activity, has run.
     */
    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Pending transactions run first, because a fragment added with commit cannot be found by tag
     * until its transaction executes.
     */
    private static Fragment fragment(AppMainActivity main, String tag) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets work the listener posts finish before the next assertion.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void anyDeviceStarts() throws Exception {
        AppMainActivity main = start("any.xml");
        assertFalse(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // the start went on to the trial check, which keeps the first day
        assertEquals(today(), pref("start-date"));
    }

    @Test
    public void restrictedDevicesStartOnlyTheListedDevice() throws Exception {
        setDeviceId(LISTED_DEVICE);
        AppMainActivity main = start("restricted.xml");
        assertNull(ShadowDialog.getLatestDialog());
        // Once access is granted, the listed device id becomes the transaction gateway's user id.
        assertEquals(LISTED_DEVICE, ((App) main.getApplication()).getTransactionGateway().getUserId());

        setDeviceId(OTHER_DEVICE);
        // Keeps the restricted configuration; the refused id appears in two-character groups, e.g.
        // fedcba9876543210 as fe dc ba 98 76 54 32 10.
        AppMainActivity other = start(null);
        assertEquals("Not allowed on fe dc ba 98 76 54 32 10", dialogMessage());
        pressOk();
        assertTrue(other.isFinishing());
    }

    @Test
    public void phonePermissionIsExplainedAndAskedForBeforeTheCheck() throws Exception {
        // the app asks for the phone permission in its manifest, so the IMEI can be read
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        // Makes the installed package request READ_PHONE_STATE, so the activity explains and asks
        // for it before running the device check.
        info.requestedPermissions = new String[] {Manifest.permission.READ_PHONE_STATE};
        shadowOf(pm).installPackage(info);

        setDeviceId(LISTED_DEVICE);
        AppMainActivity main = start("restricted.xml");
        assertEquals("The app reads the phone's id.", dialogMessage());
        // Still empty here: the check waits until the permission has been answered.
        assertEquals("", ((App) main.getApplication()).getTransactionGateway().getUserId());
        pressOk();
        // The activity asks with request code 200; the result delivered below must carry the same
        // code.
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);

        // Granting in the shadow and calling onRequestPermissionsResult directly stands in for the
        // system's reply, which Robolectric does not deliver on its own.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(LISTED_DEVICE, ((App) main.getApplication()).getTransactionGateway().getUserId());
    }

    @Test
    public void codeRequiredRefusesAWrongCodeAndCancelCloses() throws Exception {
        // With no device id, code mode reports the missing id and closes on OK instead of asking
        // for a code.
        setDeviceId(null);
        AppMainActivity noId = start("code.xml");
        assertEquals("Device ID not found", dialogMessage());
        pressOk();
        assertTrue(noId.isFinishing());

        setDeviceId(OTHER_DEVICE);
        // Even a value stored under access-code is refused when typed, so a stored entry alone
        // does not grant access.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("access-code", "000000").commit();
        AppMainActivity main = start(null);
        // The code prompt is a fragment, not a dialog, so it is found by tag and its view
        // inspected.
        Fragment dialog = fragment(main, "Fragment-Users-Input-Access-Code");
        View view = dialog.requireView();
        assertEquals(OTHER_DEVICE, ((TextView) view.findViewById(R.id.access_device_id)).getText().toString());

        type(view, R.id.access_code_input, "000000");
        click(view, R.id.access_code_ok);
        assertEquals("Wrong access code", ((TextView) view.findViewById(R.id.access_code_message)).getText().toString());
        // A wrong code leaves the prompt open and the activity running; only cancel closes the
        // app.
        assertNotNull(fragment(main, "Fragment-Users-Input-Access-Code"));
        assertFalse(main.isFinishing());

        click(view, R.id.access_code_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void usersAdminBehindThePinAddsAUserAndListsIt() throws Exception {
        setDeviceId(LISTED_DEVICE);
        AppMainActivity main = start("code.xml");
        assertNull(ShadowDialog.getLatestDialog());

        // Both admin actions pass through the PIN fragment; 1111 is refused without opening the
        // form, 2468 is accepted.
        shadowOf(main).clickMenuItem(R.id.action_add_user);
        View pin = fragment(main, "Fragment-PIN-Entry").requireView();
        type(pin, R.id.pin_input, "1111");
        click(pin, R.id.pin_ok);
        assertEquals("Wrong PIN", ((TextView) pin.findViewById(R.id.pin_message)).getText().toString());
        assertNull(fragment(main, "Fragment-Users-Add"));

        type(pin, R.id.pin_input, "2468");
        click(pin, R.id.pin_ok);
        View form = fragment(main, "Fragment-Users-Add").requireView();
        type(form, R.id.user_name, "Ram");
        // The surrounding spaces are absent in the list below, so the form trims the device id.
        type(form, R.id.user_device_id, " a1b2c3d4e5f60718 ");
        click(form, R.id.user_submit);
        String code = ((TextView) form.findViewById(R.id.user_access_code)).getText().toString();
        // The generated access code has exactly six digits; the message argument shows the actual
        // value when it does not.
        assertTrue(code, code.matches("\\d{6}"));

        shadowOf(main).clickMenuItem(R.id.action_users);
        pin = fragment(main, "Fragment-PIN-Entry").requireView();
        type(pin, R.id.pin_input, "2468");
        click(pin, R.id.pin_ok);
        ListView list = fragment(main, "Fragment-Users-List").requireView().findViewById(R.id.users_list);
        // Each list entry joins a user's fields with newlines: the admin shows name and device id,
        // the added user name, id, code and the day added.
        assertEquals("Admin\n" + LISTED_DEVICE, list.getItemAtPosition(0));
        assertEquals("Ram\na1b2c3d4e5f60718\n" + code + "\n" + today(), list.getItemAtPosition(1));
    }

    /**
     * Clicks each character's button in turn, then advances the looper clock one second so delayed
     * work after the last key runs.
     */
    private static void press(View calculator, String keys) {
        for (char key : keys.toCharArray()) {
            pressKey((ViewGroup) calculator, String.valueOf(key));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search for a Button whose text equals the key; returns false when none matches,
     * so an absent key is passed over without error.
     */
    private static boolean pressKey(ViewGroup group, String key) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(key)) {
                return child.performClick();
            } else if (child instanceof ViewGroup && pressKey((ViewGroup) child, key)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void calculatorStartsTheAppOnlyOnTheCalcCode() throws Exception {
        AppMainActivity main = start("calc.xml");
        View calculator = fragment(main, "Fragment-Calculator").requireView();

        // An ordinary sum keeps the calculator in place; C clears it, and 1234= is the code that
        // removes it.
        press(calculator, "9+1=");
        assertNotNull(fragment(main, "Fragment-Calculator"));

        press(calculator, "C1234=");
        assertNull(fragment(main, "Fragment-Calculator"));
    }

    @Test
    public void registerFormShowsUntilSkippedForGood() throws Exception {
        AppMainActivity main = start("register.xml");
        View form = fragment(main, "Fragment-Users-Register").requireView();
        // The register form hides the device id field.
        assertEquals(View.GONE, form.findViewById(R.id.user_device_id).getVisibility());

        // The action bar stays hidden while the form is up and comes back once it is skipped.
        assertFalse(main.getSupportActionBar().isShowing());
        click(form, R.id.user_skip);
        assertNull(fragment(main, "Fragment-Users-Register"));
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals(today(), pref("registration-skip-date"));

        // register-skip-action "never-again": the next start goes straight on
        assertNull(fragment(start(null), "Fragment-Users-Register"));
    }

    @Test
    public void expiredTrialDisablesFieldsShowsItsMessageOnceAndCloses() throws Exception {
        AppMainActivity main = start("trial.xml");
        assertEquals(today(), pref("start-date"));
        // The same start stores the start date, disables the main content and shows the
        // definition's trial message.
        assertFalse(main.findViewById(R.id.main_content).isEnabled());
        assertEquals("The trial has ended.", dialogMessage());

        // the message shows once; after that the app closes at once
        AppMainActivity again = start(null);
        assertNull(fragment(again, "Fragment-Message"));
        assertTrue(again.isFinishing());

        // Pressing OK on the first activity's message closes that activity too.
        pressOk();
        assertTrue(main.isFinishing());
    }
}
