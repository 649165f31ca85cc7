package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseActivity;
import app.base.SettingsProvider;
import app.fragments.SettingsFragment;
import app.preferences.SettingsItem;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * The main screen: the definition's name as title, its drawer menu and colours, and the content
 * container (R.id.content_frame) for the dictionary (R.id.main_content) and the settings and
 * share screens. The start goes on (onMainReady) once the access check allows it.
 */
public class MainActivity extends BaseActivity {

    private View contentView;
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConfig(getAppState().getAppConfig());

        ensureContentView();
        setupDrawer(R.id.drawer_layout, R.id.nav_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getNavigationView().setNavigationItemSelectedListener(this::onDrawerItemSelected);
        applyStatusBarColor();
        onUiRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDrawerToggle().syncState();
    }

    /**
     * The access check runs once, when the screen first comes to the foreground, so that its
     * messages can show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            checkPermissionsAndStart(allowed -> {
                if (allowed) {
                    onMainReady();
                }
            });
        }
    }

    @Override
    protected void onMainReady() {
        dismissProgressDialog();
        checkStartDate();
        showAdIfNeeded();
    }

    @Override
    public View getContentView() {
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(R.layout.activity_main, null);
        }
        return contentView;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected SettingsProvider getSettingsProvider() {
        return () -> setEnabled(findViewById(R.id.main_content), false);
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    @Override
    protected SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Title, drawer menu (in the current interface language), drawer colours and fonts, layout
     * direction and keep-screen-on, from the definition and the current settings.
     */
    @Override
    protected void onUiRefresh() {
        setTitle(getConfig().getAppName());

        Menu menu = getNavigationView().getMenu();
        menu.clear();
        populateMenu(menu, 0);
        applyDrawerColors();
        applyLayoutDirection();
        applyKeepScreenOn();
    }

    @Override
    public void onSettingSelected(SettingsItem item) {
        super.onSettingSelected(item);
        applyLayoutDirection();
        applyKeepScreenOn();
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        closeDrawer();
        handleMenuAction(getCurrentSession().getMenuItems().get(item.getItemId() - 1000));
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getDrawerToggle().onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            showFragment(new SettingsFragment(), "Fragment-Settings");
            return true;
        } else if (id == R.id.action_share) {
            showShareFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
