/*
 * Provides the shared activity base for the app: it hosts fragments in one container, drives a
 * navigation drawer, shows message and settings dialogs, opens external links and gates startup
 * behind an access check. checkPermissionsAndStart reads the current AccessSettings and, by access
 * mode, allows start, shows a denial message, a registration form, a calculator screen or an
 * access-code dialog, then reports the outcome to a PermissionCallback. Access codes are derived
 * from device ids through chained algorithms: the default builds on "BB", which builds on "A".
 * Permission results that arrive while the app is not in the foreground are parked in the App
 * object and replayed in onResume. Subclasses supply preferences, the content view, the container
 * id and hooks such as onReady, onMainReady and onUiRefresh.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.ActionCallback;
import app.common.ActivityListener;
import app.common.CustomTypefaceSpan;
import app.common.PermissionCallback;
import app.common.ProgressDialog;
import app.config.AppConfig;
import app.config.AppSettings;
import app.events.FragmentEvents;
import app.fragments.AccessCodeFragment;
import app.fragments.CalculatorFragment;
import app.fragments.IdentifiedFragment;
import app.fragments.MessageDialog;
import app.fragments.MessageInfo;
import app.fragments.MessageListener;
import app.fragments.PinEntryFragment;
import app.fragments.SettingsFragment;
import app.fragments.SettingsListFragment;
import app.fragments.SettingsTimeFragment;
import app.fragments.ShareFragment;
import app.fragments.UserFormFragment;
import app.fragments.UsersListFragment;
import app.senses.Sense;
import app.preferences.SettingsItem;
import app.prompt.RatingPrompt;
import app.settings.AccessMode;
import app.settings.AccessSettings;
import app.settings.DialogButton;
import app.settings.ReminderFrequency;
import app.settings.StringTable;
import app.settings.TextDirection;
import app.settings.TrialInfo;
import app.settings.UserRecord;
import app.tools.ColorUtils;
import app.tools.Hasher;
import util.DateUtils;
import app.util.Localizer;
import util.StringUtils;

import com.google.android.material.navigation.NavigationView;

import settings.ImageInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Abstract base for the app's activities; it answers callbacks from PIN entry, the calculator,
 * fragment events and the generic activity listener, and relies on the Application object being an
 * App (see getAppState).
 */
public abstract class BaseActivity extends AppCompatActivity
        implements ActivityListener, FragmentEvents.Listener, PinEntryFragment.Listener,
        CalculatorFragment.Listener {

    /**
     * Toggle, layout and navigation view are set only by setupDrawer and are null before it; the
     * drawer helpers check for null, while applyStatusBarColor, applyDrawerColors and
     * applyDrawerFonts expect setupDrawer to have run first.
     */
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    /**
     * Created by createProgressDialog and dismissed by dismissProgressDialog; it stays null until
     * the first creation, which the dismiss path tolerates.
     */
    private ProgressDialog progressDialog;
    /**
     * Callback saved by checkPermissionsAndStart so that handleRequestResult can rerun the same
     * check with it once permission code 200 is granted.
     */
    private PermissionCallback permissionCallback;
    /**
     * Set by subclasses through setConfig; while it is null, getCurrentSession returns null and
     * most session-dependent helpers return early.
     */
    private AppConfig appConfig = null;
    /**
     * Written by setToolbarVisible; hideActionBar sets it to false.
     */
    private boolean toolbarVisible = true;

    /**
     * Counts fragment transactions added to the back stack; each showFragment call increments it
     * to name its entry, so the third call names it tr-3.
     */
    private int transactionCounter = 0;
    /**
     * Id of the fragment treated as shown; 0 means none or one without an id. Set by
     * trackFragment, restoreFragmentPosition and the various show methods.
     */
    private int currentFragmentId = 0;
    /**
     * Guards ensureContentView so setContentView runs at most once per activity instance.
     */
    private boolean contentViewSet = false;

    // Abstract methods to be implemented by subclasses
    protected abstract SettingsProvider getSettingsProvider();
    /**
     * Backs the stored access code, the trial start date and the registration state.
     */
    protected abstract SharedPreferences getPreferences();

    /**
     * Root view supplied by subclasses; the base returns null, so setupDrawer and
     * ensureContentView need an override that returns the real view.
     */
    public View getContentView() {
        return null;
    }

    /**
     * Container view id used by every hosted fragment; subclasses return the real id, the base
     * returns 0.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    protected void onTitleChanged(String title) {
        // Override in subclass
    }

    /**
     * Reached through handleEvent with the dialog id; the base ignores it.
     */
    protected void onEvent(int eventId) {
        // Override in subclass
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Source of typefaces for loadTypeface; overridable, and by default the shared ThemeManager
     * instance.
     */
    protected ThemeManager getTypefaceLoader() {
        return ThemeManager.INSTANCE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to App; showMessageFragment and permission-result handling both
        // consult App.isInForeground.
        getAppState().onActivityPaused();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry decides; an empty result array counts as denied, and a denied
        // result does nothing at all.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (getAppState().isInForeground()) {
                handleRequestResult(requestCode);
            } else {
                // In the background the request code is parked in App and replayed by onResume, so
                // any dialog or fragment the handler shows waits until the activity is visible
                // again.
                getAppState().setPendingRequest(requestCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        App app = getAppState();
        app.onActivityResumed();

        // The parked code is cleared before it is handled so each stored code is processed once.
        if (app.hasPendingRequest()) {
            int requestCode = app.getPendingRequest();
            app.clearPendingRequest();
            handleRequestResult(requestCode);
        }
    }

    /**
     * Forwards status values from fragment events to the onStatusChanged hook.
     */
    @Override
    public void handleStatus(int status) {
        onStatusChanged(status);
    }

    /**
     * Option 1 opens the add-user form and option 2 the users list; any other value is ignored.
     * Both targets additionally require isCodeRequired to pass.
     */
    @Override
    public void onPinAccepted(int option) {
        switch (option) {
            case 1:
                showAddUserFragment();
                break;

            case 2:
                showUsersList();
                break;
        }
    }

    @Override
    public void handleReady() {
        onReady();
    }

    @Override
    public void onCalculatorCode(String action) {
        // The entered text must equal the configured calculator code exactly; any other text, or
        // missing access settings, leaves the calculator on screen.
        AccessSettings config = getCurrentConfig();
        if (config == null || !config.getCalcCode().equals(action)) {
            return;
        }

        // On a match, the return to the main screen is posted to the main looper with a 400 ms
        // delay rather than run inside the calculator's callback.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                restartMainFlow(BaseActivity.this);
            }
        };
        handler.postDelayed(runnable, 400);
    }

    // Settings item selection
    @Override
    public void onSettingSelected(final SettingsItem item) {
        // The picker list is removed before the settings screen updates the row; only the
        // interface-language key then triggers onUiRefresh so subclasses can redraw localized
        // text.
        hideSettingsList();

        SettingsFragment settingsFragment = findSettingsFragment();
        if (settingsFragment != null) {
            settingsFragment.updateItem(item);

            String key = item.getKey();
            if (key != null) {
                if (key.equals("interface-language")) {
                    onUiRefresh();
                }
            }
        }
    }

    @Override
    public void handleEvent(int dialogId) {
        onEvent(dialogId);
    }

    @Override
    public void close() {
        finish();
    }

    protected void onStatusChanged(int status) {
        // Override in subclass
    }

    public void showMessageDialog(MessageInfo messageInfo) {
        showMessageFragment(messageInfo);
    }

    /**
     * Titled dialog with a single OK button that the user may cancel; no action runs on OK.
     */
    public void showSimpleMessage(String title, String message) {
        showDialog(title, message, null, true);
    }

    public void showMessageFragment(MessageInfo messageInfo) {
        // Messages are dropped, not queued, while App reports the activity is not in the
        // foreground.
        App app = getAppState();
        if (!app.isInForeground()) {
            return;
        }

        // Loggable messages are written on one line with newlines turned into spaces and the title
        // prefixed when present, e.g. title Sync with message a\nb logs as Sync: a b.
        if (messageInfo.isLoggable()) {
            String message = messageInfo.getMessage();
            message = message.replace('\n', ' ');

            if (messageInfo.hasTitle()) {
                message = messageInfo.getTitle() + ": " + message;
            }

            Log.i("AB-Message", message);
        }

        // A previous message dialog is removed in the same transaction that shows the new one, so
        // only the latest stays under the Fragment-Message tag.
        MessageDialog messageDialog = findMessageFragment();
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction transaction = fmgr.beginTransaction();
        if (messageDialog != null) {
            transaction.remove(messageDialog);
        }

        messageDialog = MessageDialog.newInstance(messageInfo);

        messageDialog.show(transaction, "Fragment-Message");
    }

    public void dismissDialogs() {
        if (!isActivityDestroyed()) {
            // Queued transactions run first so a dialog whose show is still pending is found by
            // its tag; dismissing while allowing state loss lets this work after state has been
            // saved.
            getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialog = findMessageFragment();
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Forwards a percentage to the open message dialog; without one the value is dropped.
     */
    public void setFragmentProgress(int percent) {
        MessageDialog messageDialog = findMessageFragment();
        if (messageDialog != null) {
            messageDialog.setProgress(percent);
        }
    }

    public boolean isMessageShowing() {
        return findMessageFragment() != null;
    }

    /* Activity state */

    public boolean isActivityDestroyed() {
        return isDestroyed();
    }

    protected ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    protected boolean isAboutShown() {
        return hasFragment("Fragment-About");
    }

    protected boolean isSettingsShown() {
        return hasFragment("Fragment-Settings");
    }

    protected boolean isShareShown() {
        return hasFragment("Fragment-Share");
    }

    /**
     * Rebuilds currentFragmentId from whatever fragment sits in the container, e.g. after
     * recreation; an empty container or a fragment that is not an IdentifiedFragment yields 0.
     */
    protected int restoreFragmentPosition() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(getFragmentContainerId());

        int fragmentId = 0;
        if (fragment != null && fragment instanceof IdentifiedFragment) {
            IdentifiedFragment frag = (IdentifiedFragment) fragment;
            fragmentId = frag.getFragmentId();
        }

        setFragmentId(fragmentId);

        return fragmentId;
    }

    /**
     * Tag lookups like this back isAboutShown, isSettingsShown and isShareShown.
     */
    protected boolean hasFragment(String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);

        return fragment != null;
    }

    public int getStatusBarHeight() {
        // Takes the top of the visible display frame, with negative values clamped to 0.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = Math.max(rect.top, 0);
        // Fall back to the system dimension when the visible frame has no top inset
        if (height == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A resource id of 0 means the platform dimension was not found, leaving the height at
            // 0.
            if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    public void showSettingsList(SettingsItem item, ActivityListener cb) {
        // Any open list is removed first; the fragment gets the item's position in the settings
        // dialog list, which is -1 when the item is not in that list.
        hideSettingsList();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        getStatusBarHeight();

        SettingsListFragment fragment = SettingsListFragment.newInstance(getConfig().getSettingsDialog().indexOf(item));
        fragment.setListener(cb);
        fragment.show(transaction, "Fragment-Settings-List");
    }

    /**
     * Same as showSettingsList but for the time picker, and an existing time picker is not removed
     * beforehand.
     */
    public void showSettingsTime(SettingsItem item, ActivityListener cb) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        getStatusBarHeight();

        SettingsTimeFragment fragment = SettingsTimeFragment.newInstance(getConfig().getSettingsDialog().indexOf(item));
        fragment.setListener(cb);
        fragment.show(transaction, "Fragment-Settings-Time");
    }

    public void showPlainMessage(String message) {
        // Untitled, non-cancelable OK dialog with no action attached.
        showDialog("", message, null, false);
    }

    public void showDialog(String title, String message, ActionCallback callback, boolean cancelable) {
        // Every dialog built here has a single OK button; its listener runs the callback, when one
        // is given, on the button click.
        MessageInfo details = new MessageInfo(title, message);
        details.setButtons(EnumSet.of(DialogButton.OK));
        details.setCancelable(cancelable);

        details.setListener(new MessageListener() {
            @Override
            public void onButtonClicked(MessageDialog messageDialog, DialogButton button) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });

        showMessageFragment(details);
    }

    private void showErrorMessage(String message) {
        // The dialog is non-cancelable and its OK finishes the activity; the title is the
        // configured default app name.
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        };

        String title = getConfig().getDefaultAppName();

        showDialog(title, message, callback, false);
    }

    protected void showFragment(Fragment fragment, String tag) {
        // Replaces the container content and records the change on the back stack under a fresh
        // tr-N name, so back navigation restores the previous fragment; the new fragment's id, if
        // nonzero, becomes current.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(getFragmentContainerId(), fragment, tag);
        transaction.addToBackStack(nextTransactionTag());
        transaction.commit();
        trackFragment(fragment);
    }

    protected void trackFragment(Fragment fragment) {
        // An id of 0 is ignored, so showing a fragment without an id keeps the previous
        // currentFragmentId.
        if (fragment instanceof IdentifiedFragment) {
            IdentifiedFragment frag = (IdentifiedFragment) fragment;
            int fragmentId = frag.getFragmentId();
            if (fragmentId != 0) {
                setFragmentId(fragmentId);
            }
        }
    }

    protected void setFragmentId(int fragmentId) {
        currentFragmentId = fragmentId;
    }

    protected int getFragmentId() {
        return currentFragmentId;
    }

    private String nextTransactionTag() {
        // Increments before building, so the name matches the transaction being added;
        // buildTransactionTag alone returns the last name without advancing.
        ++transactionCounter;

        return buildTransactionTag();
    }

    private String buildTransactionTag() {
        return "tr-" + transactionCounter;
    }

    protected void applyLayoutDirection() {
        // Applies the computed direction to the whole decor view, then lets updateHomeIndicator
        // swap in the mirrored drawer icon when RTL.
        int dir = getLayoutDirection();
        getWindow().getDecorView().setLayoutDirection(dir);

        updateHomeIndicator();
    }

    protected int getLayoutDirection() {
        // Starts at LTR and returns it unchanged when there is no session or no configured text
        // direction.
        int dir = View.LAYOUT_DIRECTION_LTR;

        AppSettings config = getCurrentSession();
        if (config != null) {
            TextDirection textDirection = config.getTextDirection();
            if (textDirection != null) {
                switch (textDirection) {
                    // Follows the interface language's own direction: a right-to-left language
                    // gives RTL, anything else or no language keeps LTR.
                    case FROM_INTERFACE_LANGUAGE: {
                        Sense sense = config.getLanguage();
                        if (sense != null && sense.getTextDirection() == TextDirection.RIGHT_TO_LEFT) {
                            dir = View.LAYOUT_DIRECTION_RTL;
                        }
                        break;
                    }
                    // Delegates to getDefaultDirection, which subclasses may override; the base
                    // answers LTR.
                    case FROM_TEXT: {
                        dir = getDefaultDirection();
                        break;
                    }
                    case RIGHT_TO_LEFT: {
                        dir = View.LAYOUT_DIRECTION_RTL;
                        break;
                    }
                    // Other values keep LTR.
                    default: {
                        break;
                    }
                }
            }

            // Each call with a session stores the result under layout-direction, including calls
            // made only to test isRtl.
            config.getStore().putInt("layout-direction", dir);
        }

        return dir;
    }

    protected boolean isDrawerClosed() {
        return !isDrawerOpen();
    }

    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    protected void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    protected void handleMenuAction(menus.MenuItem item) {
        // Rating items open the store listing and Facebook items try the app first; every other
        // type opens its localized link, dialing it when it starts with tel: in any letter case.
        switch (item.getType()) {
            case APP_RATING: {
                openStoreListing();
                break;
            }

            case FACEBOOK: {
                openFacebookLink(item);
                break;
            }

            default: {
                // Expects a session whose language is set, since the link is picked by that
                // language's code.
                String link = item.getLink(getStrings().getCode());
                Log.i("AB-MenuItem", "Link: " + link);
                if (link.toLowerCase().startsWith("tel:")) {
                    openUrl(link, Intent.ACTION_DIAL);
                } else {
                    openLink(link);
                }
                break;
            }
        }
    }

    protected void openLink(String link) {
        if (!StringUtils.isNotEmpty(link)) {
            return;
        }

        if (!link.contains(":")) {
            link = "http://" + link;
        }

        openViewLink(link);
    }

    private void openFacebookLink(menus.MenuItem item) {
        // With a nonempty page id the page deep link is tried first; if no app handles it, or the
        // id is empty, the localized web link is opened instead.
        Sense strings = getStrings();
        String url = item.getLink(strings.getCode());
        String id = item.getLinkId(strings.getCode());
        if (StringUtils.isNotEmpty(id)) {
            if (openViewLink("fb://page/" + id)) {
                return;
            }
        }

        openViewLink(url);
    }

    protected boolean openViewLink(String url) {
        return openUrl(url, Intent.ACTION_VIEW);
    }

    /**
     * Returns true once startActivity succeeds and false when no activity can handle the intent;
     * that exception is swallowed.
     */
    private boolean openUrl(String url, String action) {
        boolean opened = false;

        try {
            Intent browserIntent = new Intent(action);
            Uri uri = Uri.parse(url);
            browserIntent.setData(uri);
            BaseActivity.this.startActivity(browserIntent);
            opened = true;
        } catch (ActivityNotFoundException e) {
            // Do nothing
        }

        return opened;
    }

    private void openStoreListing() {
        // Targets the store app through the market scheme with the configured package name; the
        // flags keep the store out of this task's history and open it as its own document.
        Uri uri = Uri.parse("market://details?id=" + getConfig().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" +
                            getConfig().getPackageName())));
        }
    }


    /* Main screen */

    protected void setHeaderImage(int imageViewId, int imageResId) {
        // Sets an image inside the first navigation header; with no drawer, no header or no
        // matching view nothing happens.
        NavigationView drawer = getNavigationView();
        if (drawer != null) {
            if (drawer.getHeaderCount() > 0) {
                ImageView headerView = drawer.getHeaderView(0).findViewById(imageViewId);
                if (headerView != null) {
                    headerView.setImageResource(imageResId);
                }
            }
        }
    }

    /**
     * Adds the session's menu items to the given group with ids and order starting at 1000, so the
     * third item gets id and order 1002 and sorts after items ordered below 1000.
     */
    protected void populateMenu(Menu menu, int id) {
        AppSettings config = getCurrentSession();
        if (config == null) {
            return;
        }

        int itemIndex = 0;
        List<menus.MenuItem> list = config.getMenuItems();
        for (menus.MenuItem item : list) {
            String text = item.getTitle(getStrings().getCode());
            MenuItem menuItem = menu.add(id, 1000 + itemIndex, 1000 + itemIndex, text);
            if (item.hasIcon()) { // An icon is available
                // A square icon of 24 dp converted to pixels is requested; when no image matches,
                // the default icon is loaded from assets instead.
                int size = getDimensionPx(24);
                ImageInfo iconInfo = item.getImages().findIcon(size, size);
                if (iconInfo == null) {
                    iconInfo = item.getImages().getDefaultIcon();
                }

                Bitmap bitmap = ColorUtils.loadBitmap(getAssets(), iconInfo.getPath());
                Drawable icon = new BitmapDrawable(getResources(), bitmap);
                menuItem.setIcon(icon);
            }

            ++itemIndex;
        }
    }

    protected int getDimensionPx(int dpValue) {
        return ColorUtils.dpToPx(this, dpValue);
    }

    private void showAddUserFragment() {
        // Only available when isCodeRequired holds, i.e. the access mode is code-required and a
        // device id matches a user.
        if (!isCodeRequired()) {
            return;
        }

        // Form mode 22; completing or skipping does nothing here, and codes for tokens entered in
        // the form come from computeAccessCode.
        UserFormFragment fragment = UserFormFragment.newInstance(22);
        fragment.setCallback(new UserFormFragment.Callback() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSkipped() {
            }

            @Override
            public String generateAccessCode(String token) {
                return computeAccessCode(token);
            }
        });

        showFragment(fragment, "Fragment-Users-Add");
        // Set explicitly after showFragment, which only records a nonzero id reported by the
        // fragment itself.
        setFragmentId(22);
        onUiRefresh();
    }

    protected void showPinPrompt() {
        // Shown only when isCodeRequired holds; entry mode 1 is the prompt, while showPinSetup
        // uses mode 2 without that check.
        if (!isCodeRequired()) {
            return;
        }

        showPinEntry(1);
        onUiRefresh();
    }

    protected void showPinSetup() {
        showPinEntry(2);
        onUiRefresh();
    }

    protected void showUsersList() {
        if (!isCodeRequired()) {
            return;
        }

        UsersListFragment fragment = UsersListFragment.newInstance();
        showFragment(fragment, "Fragment-Users-List");
        onUiRefresh();
    }

    /**
     * The share screen is registered as fragment id 4.
     */
    protected void showShareFragment() {
        Fragment fragment = new ShareFragment();
        showFragment(fragment, "Fragment-Share");
        setFragmentId(4);
        onUiRefresh();
    }

    protected void showPinEntry(int entryMode) {
        // After showFragment the counter already names this PIN transaction, so transaction-pin
        // stores its back-stack name, e.g. tr-3. Requires a session.
        PinEntryFragment fragment = PinEntryFragment.newInstance(entryMode);
        showFragment(fragment, "Fragment-PIN-Entry");

        AppSettings config = getCurrentSession();
        config.getStore().putString("transaction-pin", buildTransactionTag());
    }

    protected void hideSettingsList() {
        // Commits even when no list is open, leaving an empty transaction.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.commit();
    }

    protected boolean isRtl() {
        // Recomputes the direction, which also rewrites the stored layout-direction value.
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    protected Drawable getDrawableCompat(int id, int tintColor) {
        return ColorUtils.getTintedDrawable(this, id, tintColor);
    }

    protected int getDefaultDirection() {
        return View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Acts only after setupDrawer; picks the mirrored drawer icon for RTL and tints it white.
     */
    protected void updateHomeIndicator() {
        if (drawerToggle != null) {
            int id = isRtl() ? R.drawable.ic_drawer_rtl : R.drawable.ic_drawer;
            Drawable upArrow = getDrawableCompat(id, Color.WHITE);
            drawerToggle.setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * Hides the status bar and lets the window extend past the screen insets; disableFullscreen
     * reverses exactly these three flags.
     */
    public void enableFullscreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void disableFullscreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public int getActionBarHeight() {
        // The action bar reports 0 before layout; the theme's actionBarSize attribute is then
        // converted to pixels, and 0 is returned if that cannot be resolved.
        int toolbarHeight = getSupportActionBar().getHeight();
        if (toolbarHeight == 0) {
            final TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }
        return toolbarHeight;
    }

    public void hideActionBar() {
        // Hides the support action bar when present and records the toolbar as hidden either way.
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.hide();
        }

        setToolbarVisible(false);
    }

    protected boolean hasConfig() {
        return getCurrentSession() != null;
    }

    protected AppConfig getConfig() {
        return appConfig;
    }

    protected void setConfig(AppConfig config) {
        appConfig = config;
    }

    /**
     * Null when no config is set; many helpers treat that as no session and return early.
     */
    protected AppSettings getCurrentSession() {
        return appConfig != null ? appConfig.getAppSettings() : null;
    }

    /**
     * Requires a non-null session.
     */
    protected AccessSettings getCurrentConfig() {
        return getCurrentSession().getAccessSettings();
    }

    /**
     * Activity classes are resolved through App, the intro one by the name Intro.
     */
    protected Class getNextClass() {
        return getAppState().getNextActivityClass();
    }

    protected Class getIntroClass() {
        return getActivityClass("Intro");
    }

    private Class getActivityClass(String className) {
        return getAppState().getActivityClass(className);
    }

    protected void createProgressDialog() {
        progressDialog = ProgressDialog.create(this);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Formats the first device id through StringUtils.group with size 2 for the denial message;
     * empty when the store has no ids.
     */
    private String getDeviceIdPrefix() {
        AccessCodeStore userStore = getAccessCodeStore();
        List<String> deviceIds = userStore.getDeviceIds();
        if (deviceIds == null || deviceIds.isEmpty()) {
            return "";
        }

        return StringUtils.group(deviceIds.get(0), 2);
    }

    /**
     * Codes come from granted permission results: 200 reruns checkPermissionsAndStart with the
     * saved callback, 203 tells a visible share screen its permission was granted, and other codes
     * are ignored.
     */
    protected void handleRequestResult(int code) {
        switch (code) {
            case 200: {
                checkPermissionsAndStart(permissionCallback);
                break;
            }

            case 203: {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Share");
                if (fragment != null) {
                    ((ShareFragment) fragment).onPermissionGranted();
                }
                break;
            }
        }
    }

    private AccessCodeStore getAccessCodeStore() {
        return getAppState().getAccessCodeStore();
    }

    protected void checkPermissionsAndStart(PermissionCallback callback) {
        // The callback is stored before anything else so a later grant (code 200) can resume this
        // check; with no session nothing runs and the callback is not called.
        AppSettings appSettings = getCurrentSession();
        permissionCallback = callback;
        if (appSettings != null) {
            AccessSettings config = appSettings.getAccessSettings();
            AccessMode permissionMode = config.getAccessMode();
            boolean allowStart = false;

            AccessCodeStore userStore = getAccessCodeStore();
            AccessHelper helper = createAccessHelper();
            boolean isAccessCodeEnabled = config.isRestricted();
            // When access is restricted and the store needs a permission it lacks, an explanation
            // is shown whose OK requests it, and the method returns without reporting a result;
            // the grant comes back through code 200.
            if (isAccessCodeEnabled && userStore.needsPermission() && !userStore.hasPermission(helper)) {
                ActionCallback actionCallback = new ActionCallback() {
                    @Override
                    public void onAction() {
                        AccessCodeStore acctStore = getAccessCodeStoreFor(BaseActivity.this);
                        acctStore.requestPermission(buildSecurityHelper(BaseActivity.this));
                    }
                };

                String title = getConfig().getDefaultAppName();
                String message = config.getFileCache().getMessage("Access_Explain_Permission");
                showDialog(title, message, actionCallback, false);

                return;
            }

            // Every mode below reaches the callback; allowStart stays false whenever a screen or
            // message takes over.
            switch (permissionMode) {
                case ANY_DEVICE: {
                    allowStart = true;
                    break;
                }

                // Starts only if some device id matches a user; otherwise a denial message closes
                // the activity on OK.
                case RESTRICTED_DEVICES: {
                    allowStart = checkRestrictedDevices(config);
                    if (!allowStart) {
                        showAccessDeniedMessage();
                    }

                    break;
                }

                // Registration is shown unless the user is registered or a skip rule suppresses
                // it, in which case start is allowed.
                case REGISTER: {
                    if (shouldShowRegistration()) {
                        showRegisterFragment();
                    } else {
                        allowStart = true;
                    }
                    break;
                }

                // The calculator screen is shown and start stays false; a correct code later
                // resets to the main screen.
                case CALCULATOR: {
                    showCalculatorFragment();
                    break;
                }

                // A device id matching a user allows start. With no device ids an error closes the
                // activity on OK; otherwise the saved access code is checked against codes
                // computed from the device ids, and a dialog asks for one if it fails.
                case CODE_REQUIRED: {
                    allowStart = isCodeRequired();
                    if (!allowStart) {
                        if (!userStore.hasDeviceIds()) {
                            showErrorMessage("Device ID not found");
                        } else {
                            allowStart = isAccessCodeAccepted(loadAccessCode());
                            if (!allowStart) {
                                showAccessCodeDialog();
                            }
                        }
                    }
                    break;
                }

                default: {
                    break;
                }
            }

            if (callback != null) {
                callback.onResult(allowStart);
            }
        }
    }

    /**
     * True only in code-required mode when a device id matches a user, which also records that
     * user's id on the transaction gateway.
     */
    protected boolean isCodeRequired() {
        AppSettings appSettings = getCurrentSession();
        if (appSettings != null) {
            AccessSettings config = appSettings.getAccessSettings();
            if (config.getAccessMode() == AccessMode.CODE_REQUIRED) {
                return checkRestrictedDevices(config);
            }
        }

        return false;
    }

    /**
     * Scans device ids in order and stops at the first one the config's user store knows; a null
     * or empty list matches nothing.
     */
    private boolean checkRestrictedDevices(AccessSettings config) {
        AccessCodeStore codeStore = getAccessCodeStore();
        final List<String> deviceIds = codeStore.getDeviceIds();

        UserRecord user = null;

        if (deviceIds != null && !deviceIds.isEmpty()) {
            for (String code : deviceIds) {
                user = config.getUserStore().findUser(code);
                if (user != null) {
                    break;
                }
            }
        }

        if (user != null) {
            // Handing the matched user's id to the transaction gateway is a side effect of the
            // check.
            getAppState().getTransactionGateway().setUserId(user.getId());
        }

        return user != null;
    }

    private void showAccessDeniedMessage() {
        // Looks up the localized denial text, falling back to a fixed English line, and fills the
        // %device-id% placeholder with the grouped first device id.
        StringTable table = getCurrentConfig().getFileCache().findMapping("Access_Permission_Denied");
        Sense strings = getStrings();
        String template = table != null ? table.getText(strings.getCode()) : "Error: message missing for access denied";

        // replaceAll treats the pattern as a regular expression; this pattern has no special
        // characters, so it matches literally.
        String message = template.replaceAll("%device-id%", getDeviceIdPrefix());

        showErrorMessage(message);
    }

    /**
     * Runs only when the session enables ratings; the shared prompt from App is initialized with
     * this activity and config before it is shown.
     */
    protected void showRatingPromptIfNeeded() {
        AppSettings config = getCurrentSession();
        if (config != null) {
            if (config.isRatingEnabled()) {
                RatingPrompt prompt = getAppState().getRatingPrompt();
                prompt.init(this, getConfig());
                prompt.show();
            }
        }
    }

    private void showAccessCodeDialog() {
        // Any earlier code dialog is removed in the same transaction that shows the new one; the
        // status bar height is passed to the fragment as its top value.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        int top = getStatusBarHeight();

        AccessCodeFragment accessCodeFragment = AccessCodeFragment.newInstance(top);

        AccessCodeFragment.Callbacks callbacks = new AccessCodeFragment.Callbacks() {
            @Override
            public boolean isCodeValid(String value) {
                // Validation and saving go through the static bridges, which call this activity's
                // private methods.
                return isAccessCodeValid(BaseActivity.this, value);
            }

            @Override
            public void onCodeAccepted(String value) {
                // The accepted code is persisted so the next checkPermissionsAndStart accepts it
                // without the dialog; onMainReady then runs directly, not the permission callback.
                saveAccessCode(BaseActivity.this, value);

                onMainReady();
            }

            @Override
            public void onCancel() {
                // Cancelling closes the activity.
                finish();
            }

            @Override
            public String getDeviceId() {
                // Shows the first device id, or an empty string when none exist.
                AccessCodeStore store = getAccessCodeStoreFor(BaseActivity.this);
                List<String> list = store.getDeviceIds();
                return list != null && !list.isEmpty() ? list.get(0) : "";
            }
        };

        accessCodeFragment.setCallbacks(callbacks);
        accessCodeFragment.show(transaction, "Fragment-Users-Input-Access-Code");
    }

    private void storeAccessCode(String value) {
        // Written asynchronously with apply; loadAccessCode returns an empty string until
        // something is stored.
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("access-code", value);
        editor.apply();
    }

    private String loadAccessCode() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString("access-code", "");
    }

    /**
     * Spaces in the entered value are removed before comparing with the code computed for each
     * device id, and the first match wins; an empty value or no device ids gives false. Entering
     * 123 456 matches a computed 123456.
     */
    private boolean isAccessCodeAccepted(String value) {
        AccessCodeStore store = getAccessCodeStore();
        boolean accepted = false;

        if (StringUtils.isNotEmpty(value) && store.hasDeviceIds()) {
            List<String> deviceIds = store.getDeviceIds();
            for (String deviceId : deviceIds) {
                String accessCode = computeAccessCode(deviceId);
                accepted = value.replace(" ", "").equals(accessCode);
                if (accepted) {
                    break;
                }
            }
        }

        return accepted;
    }

    /**
     * Leaves the calculator or registration screen: shows a progress dialog, removes both
     * fragments while allowing state loss, unlocks the drawer and calls onMainReady.
     */
    private void resetToMainScreen() {
        createProgressDialog();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("Fragment-Calculator");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        fragment = fm.findFragmentByTag("Fragment-Users-Register");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        transaction.commitAllowingStateLoss();

        unlockDrawer();
        onMainReady();
    }

    protected void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
    }

    /**
     * Localizes the title; with a typeface a span covers the whole text and the plain text becomes
     * the condensed title. A null localized value becomes empty only when a typeface is given,
     * otherwise it is set as is.
     */
    protected void setMenuItemTitle(MenuItem item, String title, Typeface typeface) {
        if (item == null) {
            return;
        }

        String value = localize(title);

        if (typeface != null) {
            if (value != null) {
                SpannableString text = new SpannableString(value);
                text.setSpan(new CustomTypefaceSpan(typeface), 0, text.length(), 0);
                item.setTitle(text);
                item.setTitleCondensed(value);
                return;
            } else {
                value = "";
            }
        }

        item.setTitle(value);
    }

    /**
     * A span is applied when there is a typeface or a positive size, and a size of 0 means no size
     * override; otherwise the title is set again to refresh it.
     */
    private void applyMenuItemFont(MenuItem item, Typeface typeface, float textSize) {
        if (typeface != null || textSize > 0) {
            SpannableString titleS = new SpannableString(item.getTitle());
            titleS.setSpan(new CustomTypefaceSpan(typeface, this, textSize), 0, titleS.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(titleS);
        } else {
            // Re-set the title to refresh it
            item.setTitle(item.getTitle());
        }
    }

    protected String localize(String text) {
        return Localizer.INSTANCE.translate(text);
    }

    /**
     * Typefaces are resolved from the config by style selector, e.g. ui.drawer.item.text.
     */
    protected Typeface loadTypeface(String selector) {
        return getTypefaceLoader().getTypeface(getConfig(), selector, this);
    }

    protected void setSecureWindow() {
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    protected void setupDrawer(int layoutResId, int menuResId) {
        // Needs getContentView to return the view holding both ids; the toggle is then registered
        // on the layout so it follows drawer slides.
        drawerLayout = getContentView().findViewById(layoutResId);
        navigationView = getContentView().findViewById(menuResId);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The drawer arrow and home indicator are tinted white; updateHomeIndicator later swaps in
        // the mirrored icon for RTL.
        drawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);

        int upArrowRes = R.drawable.ic_drawer;

        Drawable upArrow = getDrawableCompat(upArrowRes, Color.WHITE);
        drawerToggle.setHomeAsUpIndicator(upArrow);

        drawerLayout.addDrawerListener(drawerToggle);
    }

    protected void applyKeepScreenOn() {
        // Reads keep-screen-on from the session store with false as default; requires a config
        // with app settings.
        if (getConfig().getAppSettings().getStore().getBoolean("keep-screen-on", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void applyStatusBarColor() {
        AppSettings appSettings = getCurrentSession();
        if (appSettings != null) {
            // Colors the status bar area behind the drawer layout from the style value, with black
            // as the default passed to ColorUtils; an empty value leaves it unchanged.
            String status_bg = appSettings.getStyleValue("ui.bar.status", "background-color");
            if (StringUtils.isNotEmpty(status_bg)) {
                ColorDrawable cd = ColorUtils.parseColorDrawable(status_bg, Color.BLACK);
                drawerLayout.setStatusBarBackground(cd);
            }
        }
    }

    protected void disableDrawerIndicator() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    protected void enableDrawerIndicator() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    /**
     * Locked closed while the registration or calculator screen is shown; resetToMainScreen
     * unlocks it.
     */
    protected void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    protected void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Removes the stored PIN transaction name so hasTransactionPin turns false.
     */
    protected void clearTransactionPin() {
        AppSettings config = getCurrentSession();
        if (config != null) {
            config.getStore().remove("transaction-pin");
        }
    }

    protected boolean hasTransactionPin() {
        return StringUtils.isNotEmpty(getTransactionPin());
    }

    /**
     * Requires a session; an absent entry reads as an empty string.
     */
    protected String getTransactionPin() {
        AppSettings appSettings = getCurrentSession();

        return appSettings.getStore().getString("transaction-pin", "");
    }

    protected void applyDrawerColors() {
        AppSettings appSettings = getCurrentSession();
        if (appSettings == null) {
            return;
        }

        // White is the default passed to ColorUtils for the background, and black for item text
        // and icons below.
        String bgColor = appSettings.getStyleValue("ui.drawer", "background-color");
        int bg = ColorUtils.parseColor(bgColor, Color.WHITE);
        getNavigationView().setBackgroundColor(bg);

        // ColorStateList picks the first state set that matches, so unchecked comes first, checked
        // second, and the empty set catches every other state.
        int[][] states =
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // any other state
                };

        String textColor = appSettings.getStyleValue("ui.drawer.item.text", "color");
        int defaultDrawerItemTextColor = ColorUtils.parseColor(textColor, Color.BLACK);
        int normalDrawerItemTextColor = defaultDrawerItemTextColor;

        String iconColor = appSettings.getStyleValue("ui.drawer.item.icon", "color");
        int defaultDrawerItemIconColor = ColorUtils.parseColor(iconColor, Color.BLACK);
        int normalDrawerItemIconColor = defaultDrawerItemIconColor;

        // Both text entries use the same parsed color, as do all icon entries, so checked and
        // unchecked items look alike.
        int[] textColors =
                new int[]{
                        defaultDrawerItemTextColor,
                        defaultDrawerItemTextColor,
                        normalDrawerItemTextColor
                };

        int[] iconColors =
                new int[]{
                        normalDrawerItemIconColor,
                        normalDrawerItemIconColor,
                        normalDrawerItemIconColor
                };

        ColorStateList textColorStateList =
                new ColorStateList(states, textColors);
        getNavigationView().setItemTextColor(textColorStateList);

        ColorStateList iconColorStateList =
                new ColorStateList(states, iconColors);
        getNavigationView().setItemIconTintList(iconColorStateList);

        applyDrawerFonts();
    }

    protected void applyDrawerFonts() {
        AppSettings appSettings = getCurrentSession();
        if (appSettings == null) {
            return;
        }

        Typeface typefaceN = loadTypeface("ui.drawer.item.text");

        // A size of 0 means no override; any relative size other than 100 percent scales a base of
        // 14, e.g. 120 gives 16.8.
        float fontSize = 0;
        Sense language = appSettings.getLanguage();
        if (language != null) {
            int percent = language.getFontRelativeSize();
            if (percent != 100) {
                fontSize = (float) (percent * 14 / 100.0);
            }
        }

        Menu topMenu = getNavigationView().getMenu();
        // Sub-menu items get the font first, then their parent item; items without a sub-menu get
        // it once.
        for (int i = 0; i < topMenu.size(); ++i) {
            MenuItem menuItem = topMenu.getItem(i);
            Menu menu = menuItem.getSubMenu();
            if (menu != null && menu.size() > 0) {
                for (int j = 0; j < menu.size(); ++j) {
                    MenuItem subMenuItem = menu.getItem(j);
                    applyMenuItemFont(subMenuItem, typefaceN, fontSize);
                }
            }

            applyMenuItemFont(menuItem, typefaceN, fontSize);
        }
    }

    /**
     * Runs only for an enabled trial; the first run stores today as start-date in yyyy-MM-dd form
     * and later runs read it back.
     */
    protected void checkStartDate() {
        AppSettings appSettings = getCurrentSession();
        TrialInfo trialInfo = appSettings != null ? appSettings.getTrialInfo() : null;
        if (trialInfo == null || !trialInfo.isEnabled()) {
            return;
        }

        // Check start date
        Calendar startDate = Calendar.getInstance();
        // The hour field is zeroed on both calendars before they are compared.
        startDate.set(Calendar.HOUR, 0);

        SharedPreferences preferences = getPreferences();
        String startDateS = preferences.getString("start-date", "");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (StringUtils.isNotEmpty(startDateS)) {
            try {
                Date date = formatter.parse(startDateS);
                if (date != null) {
                    startDate.setTime(date);
                }
            } catch (ParseException ignored) {
                // A start date that cannot be parsed leaves the start at today.
                ignored.printStackTrace();
            }
        } else {
            SharedPreferences.Editor to = preferences.edit();
            to.putString("start-date", formatter.format(startDate.getTime()));
            to.apply();
        }

        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.HOUR, 0);

        // Previous and current dates
        boolean disabled = trialInfo.isExpired(startDate, currentDate);
        // When expired, fields are disabled through the settings provider; the message appears
        // once while the session flag is unset and its OK finishes the activity only if the trial
        // requires exit, and later calls finish directly in that case.
        if (disabled) {
            getSettingsProvider().disableFields();

            ActionCallback actionCallback = new ActionCallback() {
                @Override
                public void onAction() {
                    if (getCurrentSession().getTrialInfo().shouldExit()) {
                        finish();
                    }
                }
            };

            if (!appSettings.isTrialMessageShown()) {
                appSettings.setTrialMessageShown(true);

                showDialog("", trialInfo.getMessage(), actionCallback, false);
            } else if (trialInfo.shouldExit()) {
                finish();
            }
        }
    }

    /**
     * Hooks for subclasses: onReady via handleReady, onMainReady after an accepted code or a
     * reset, onFragmentsReady after the register or calculator screen is added, onUiRefresh after
     * screens or the language change.
     */
    protected void onReady() {

    }

    protected void onMainReady() {

    }

    protected void onFragmentsReady() {

    }

    protected void onUiRefresh() {

    }

    protected NavigationView getNavigationView() {
        return navigationView;
    }

    protected Sense getStrings() {
        AppSettings config = getCurrentSession();
        return config != null ? config.getLanguage() : null;
    }

    /**
     * Assumes the application class is App; foreground state, pending requests and stores are all
     * reached through it.
     */
    protected App getAppState() {
        return (App) getApplicationContext();
    }

    private SettingsFragment findSettingsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("Fragment-Settings");

        // The tag lookups cast to the expected fragment type and return null when nothing holds
        // the tag.
        return fragment != null ? ((SettingsFragment) fragment) : null;
    }

    protected MessageDialog findMessageFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("Fragment-Message");

        return fragment != null ? ((MessageDialog) fragment) : null;
    }

    /**
     * Static bridges that let anonymous callbacks reach this activity's private access-code
     * methods.
     */
    static void saveAccessCode(BaseActivity activity, String accessCode) {
        activity.storeAccessCode(accessCode);
    }

    static boolean isAccessCodeValid(BaseActivity activity, String value) {
        return activity.isAccessCodeAccepted(value);
    }

    static AccessCodeStore getAccessCodeStoreFor(BaseActivity activity) {
        return activity.getAccessCodeStore();
    }

    /**
     * Trims the token, makes sure the config has a device id by setting a fixed value when absent,
     * then picks the algorithm named by access-code-algorithm: A, BB, or the default for any other
     * name.
     */
    protected String computeAccessCode(String token) {
        String miniToken = token.trim();
        AccessSettings config = getCurrentConfig();
        if (!config.hasDeviceId()) {
            config.setDeviceId("A2Cx4FG6");
        }

        String algorithm = config.getSettings().getString("access-code-algorithm");
        if (algorithm.equals("A")) {
            return computeAccessCodeA(miniToken, config);
        } else if (algorithm.equals("BB")) {
            return computeAccessCodeBB(miniToken, config);
        } else {
            return computeAccessCodeDefault(miniToken, config);
        }
    }

    /**
     * Posted by the calculator and called by the register form to leave those screens.
     */
    static void restartMainFlow(BaseActivity activity) {
        activity.resetToMainScreen();
    }

    // Mixes the "BB" code with the sum of the token's hex digits
    private String computeAccessCodeDefault(String token, AccessSettings config) {
        // Starts from the BB code, then adds 12347 times the sum of the token's hex digit values
        // before formatting to the configured length.
        String accessCodeS = computeAccessCodeBB(token, config);
        int accessCode = StringUtils.toInt(accessCodeS);

        int val = 0;
        // Each character is read as one hex digit, so the token may contain only 0-9 and a-f in
        // either case; e.g. 1A sums to 1 + 10 = 11, adding 11 * 12347 = 135817.
        for (int i = 0; i < token.length(); ++i) {
            String s = token.substring(i, i + 1);
            int value = Integer.parseInt(s, 16);
            val += value;
        }

        accessCodeS = StringUtils.formatNumber(accessCode + val * 12347, config.getAccessCodeLength());
        // When the sum has more digits than the configured length, only the leading digits are
        // kept.
        if (accessCodeS.length() > config.getAccessCodeLength()) {
            accessCodeS = accessCodeS.substring(0, config.getAccessCodeLength());
        }

        return accessCodeS;
    }

    // Builds a digit code from the hashed token, shifted by its first code point
    private String computeAccessCodeA(String token, AccessSettings config) {
        // The Hasher is keyed by the config's device id, and its output drives every digit.
        Hasher hasher = new Hasher(config.getDeviceId());
        String text = hasher.hash(token);

        StringBuilder builder = new StringBuilder();
        int numCode = 0;
        // Walks the hash from the end, taking each code point modulo 10; numCode ends as the code
        // point at index 0.
        for (int i = text.length() - 1; i >= 0; --i) {
            builder.append(text.codePointAt(i) % 10);
            numCode = text.codePointAt(i);
        }

        String accessCodeS = builder.toString();
        // The digit string is passed through StringUtils.extend with the code length, then cut to
        // exactly that length.
        accessCodeS = StringUtils.extend(accessCodeS, config.getAccessCodeLength());
        accessCodeS = accessCodeS.substring(0, config.getAccessCodeLength());

        String digit;
        builder.setLength(0);
        // Each digit is shifted by numCode modulo 10, e.g. digits 3 and 7 with numCode 65 become 8
        // and 2.
        for (int i = 0; i < accessCodeS.length(); ++i) {
            int value = Integer.parseInt(accessCodeS.substring(i, i + 1));
            value += numCode;
            value = value % 10;
            digit = Integer.toString(value);
            builder.append(digit);
        }

        return builder.toString();
    }

    // Reorders the "A" code digits and shifts each by position and a product of the first two
    private String computeAccessCodeBB(String token, AccessSettings config) {
        String code = computeAccessCodeA(token, config);
        StringBuilder builder = new StringBuilder();

        // Codes of four digits or fewer are returned exactly as A produced them.
        if (config.getAccessCodeLength() > 4) {
            // Reorders as last, third from last, the middle from index 2, index 1, second from
            // last, index 0; e.g. 012345 becomes 532140, keeping the length.
            builder.append(code.charAt(code.length() - 1));
            builder.append(code.charAt(code.length() - 3));
            builder.append(code.substring(2, code.length() - 3));
            builder.append(code.charAt(1));
            builder.append(code.charAt(code.length() - 2));
            builder.append(code.charAt(0));

            code = builder.toString();
            // The product of the first two reordered digits, plus each position, shifts every
            // digit modulo 10; e.g. 532140 gives 5 * 3 = 15 and becomes 099930.
            int digitVal = Integer.parseInt(code.substring(0, 1)) *
                    Integer.parseInt(code.substring(1, 2));

            builder.setLength(0);
            int value;
            String digit;
            for (int i = 0; i < code.length(); ++i) {
                value = Integer.parseInt(code.substring(i, i + 1));
                value += digitVal;
                value += i;
                value = value % 10;
                digit = Integer.toString(value);
                builder.append(digit);
            }
        } else {
            builder.append(code);
        }

        return builder.toString();
    }


    /* Access permission */

    static AccessHelper buildSecurityHelper(BaseActivity activity) {
        return activity.createAccessHelper();
    }

    private AccessHelper createAccessHelper() {
        return new AccessHelper(this);
    }

    /**
     * Registered users skip registration. Otherwise a stored skip date applies the configured
     * rule: every time shows it, never again hides it, after days hides it until
     * register-skip-days (default 3) pass, so a skip 2 days ago stays hidden. No skip date, an
     * unknown rule or an unparsable date shows it.
     */
    private boolean shouldShowRegistration() {
        boolean registered = isUserRegistered();
        if (registered) {
            return false;
        }

        SharedPreferences prefs = getPreferences();
        String skipDate = prefs.getString("registration-skip-date", "");
        if (StringUtils.isNotEmpty(skipDate)) {
            String lastAction = getCurrentConfig().getSettings().getString("register-skip-action", ReminderFrequency.EVERY_TIME.getValue());
            if (StringUtils.isNotEmpty(lastAction)) {
                ReminderFrequency state = ReminderFrequency.fromValue(lastAction);
                if (state != null) {
                    switch (state) {
                        case EVERY_TIME:
                            break;

                        case NEVER_AGAIN:
                            return false;

                        case AFTER_DAYS:
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date start = formatter.parse(skipDate);
                                if (start != null) {
                                    long diff = DateUtils.getDifference(start, DateUtils.now(), TimeUnit.DAYS);
                                    int days = getCurrentConfig().getSettings().getInt("register-skip-days", 3);
                                    if (diff < days) {
                                        return false;
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                break;
                            }
                    }
                }
            }
        }

        return true;
    }

    /**
     * A nonempty registered-user-id in preferences marks the user as registered.
     */
    private boolean isUserRegistered() {
        SharedPreferences preferences = getPreferences();
        String uidCode = preferences.getString("registered-user-id", "");

        if (StringUtils.isNotEmpty(uidCode)) {
            Log.i("AB-Register", "User already registered");
            return true;
        }

        return false;
    }

    /**
     * Adds the form without a back-stack entry; both finishing and skipping return to the main
     * flow, and the form gets no access code generator.
     */
    private void showRegisterFragment() {
        ensureContentView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Users-Register");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        dismissProgressDialog();

        fragment = UserFormFragment.newInstance(24);
        ((UserFormFragment) fragment).setCallback(new UserFormFragment.Callback() {
            @Override
            public void onCompleted() {
                restartMainFlow(BaseActivity.this);
            }

            @Override
            public void onSkipped() {
                restartMainFlow(BaseActivity.this);
            }

            @Override
            public String generateAccessCode(String token) {
                return null;
            }
        });

        transaction.add(getFragmentContainerId(), fragment, "Fragment-Users-Register");
        transaction.commitAllowingStateLoss();
        // Registered as fragment id 24; the action bar is hidden and the drawer locked until
        // resetToMainScreen.
        setFragmentId(24);

        onFragmentsReady();
        hideActionBar();
        lockDrawer();
    }

    private void showCalculatorFragment() {
        ensureContentView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Calculator");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        dismissProgressDialog();

        // Same pattern with fragment id 5; this activity listens, so entered codes arrive in
        // onCalculatorCode.
        CalculatorFragment calculator = CalculatorFragment.newInstance();
        calculator.setListener(this);
        transaction.add(getFragmentContainerId(), calculator, "Fragment-Calculator");
        transaction.commitAllowingStateLoss();
        setFragmentId(5);

        onFragmentsReady();
        lockDrawer();
    }

    protected void ensureContentView() {
        // Both the registration and calculator screens call this before adding their fragment to
        // the container.
        if (!contentViewSet) {
            setContentView(getContentView());
            contentViewSet = true;
        }
    }
}
