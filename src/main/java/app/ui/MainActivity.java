/*
 * Hosts the dictionary screen. onCreate builds the layout and wires the search box, entry list and
 * drawer, and onResume runs the access check once; once it allows, onMainReady loads the
 * gzip-compressed LIFT asset into the lexicon. Typing in the search box and tapping rows switch
 * one area between a list of matching entries (showMatches) and the formatted text of one entry
 * (showEntry). The listed field ties the two, since a tapped row's position indexes it. The
 * options menu opens the settings and share screens in content_frame and the PIN prompt or setup,
 * and onUiRefresh reapplies the title, drawer and display settings.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.base.SettingsProvider;
import app.fragments.SettingsFragment;
import app.lexicon.Content;
import app.lexicon.Example;
import app.lexicon.Gloss;
import app.lexicon.GlossList;
import app.lexicon.LexEntry;
import app.lexicon.LexSense;
import app.lexicon.Lexicon;
import app.lexicon.Note;
import app.lexicon.ResultList;
import app.preferences.SettingsItem;
import app.settings2.AssetTextReader;
import lift.reader.EntryParserFactory;
import util.StringUtils;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * The main screen: the definition's name as title, its drawer menu and colours, and the content
 * container (R.id.content_frame) for the dictionary (R.id.main_content) and the settings and
 * share screens. The start goes on (onMainReady) once the access check allows it.
 */
public class MainActivity extends BaseActivity {

    /**
     * Built by the first getContentView call and returned on every later call.
     */
    private View contentView;
    /**
     * Set before the access check starts, so each activity instance runs the check at most once,
     * whatever its result.
     */
    private boolean started = false;

    /** The dictionary in the assets: gzip-compressed LIFT. */
    private static final String DICTIONARY_ASSET = "dictionary.lift.gzip";

    /**
     * Null until loadDictionary runs; the search watcher checks it, so typing before then changes
     * nothing.
     */
    private Lexicon lexicon;
    /**
     * The entries behind the list rows, in row order, so a tapped row's position picks its entry;
     * showMatches refills it together with the adapter.
     */
    private final List<LexEntry> listed = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration is stored first, since onUiRefresh at the end of this method reads the
        // app name through getConfig.
        setConfig(getAppState().getAppConfig());

        ensureContentView();
        getLayoutInflater().inflate(R.layout.dictionary_content, findViewById(R.id.main_content), true);
        ((EditText) findViewById(R.id.search_box)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lexicon != null) {
                    showMatches(s.toString());
                }
            }
        });
        ((ListView) findViewById(R.id.entry_list)).setOnItemClickListener((parent, view, position, id) -> showEntry(listed.get(position)));
        // The drawer toggle set up here is used again by onPostCreate and onOptionsItemSelected.
        setupDrawer(R.id.drawer_layout, R.id.nav_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getNavigationView().setNavigationItemSelectedListener(this::onDrawerItemSelected);
        applyStatusBarColor();
        onUiRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synchronising after the saved state is restored makes the toggle's icon match whether
        // the drawer is open.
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
            // When access is refused nothing more runs, and since started is already set, later
            // resumes do not ask again.
            checkPermissionsAndStart(allowed -> {
                if (allowed) {
                    onMainReady();
                }
            });
        }
    }

    @Override
    protected void onMainReady() {
        // The dictionary is parsed only on the first call; later calls reuse the lexicon already
        // built.
        if (lexicon == null) {
            loadDictionary();
        }
        dismissProgressDialog();
        getSupportActionBar().show();
        checkStartDate();
        showRatingPromptIfNeeded();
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
        // The provider's action disables main_content and every view inside it.
        return () -> setEnabled(findViewById(R.id.main_content), false);
    }

    /**
     * Recurses depth-first, so nested groups and their children change too.
     */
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
        setTitle(getConfig().getDefaultAppName());

        Menu menu = getNavigationView().getMenu();
        // Clearing first keeps repeated refreshes from adding the items twice.
        menu.clear();
        populateMenu(menu, 0);
        applyDrawerColors();
        applyLayoutDirection();
        applyKeepScreenOn();
    }

    @Override
    public void onSettingSelected(SettingsItem item) {
        // Only layout direction and keep-screen-on are reapplied here; the title and drawer menu
        // change on the next onUiRefresh.
        super.onSettingSelected(item);
        applyLayoutDirection();
        applyKeepScreenOn();
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        closeDrawer();
        // Drawer item ids sit 1000 above their index in the session's menu item list, e.g. id 1002
        // selects the item at index 2.
        handleMenuAction(getCurrentSession().getMenuItems().get(item.getItemId() - 1000));
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The users admin (behind the PIN) is offered on a device listed in the code-required mode
        menu.findItem(R.id.action_add_user).setVisible(isCodeRequired());
        menu.findItem(R.id.action_users).setVisible(isCodeRequired());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first, so that button opens or closes the drawer instead
        // of reaching the cases below.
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
        } else if (id == R.id.action_add_user) {
            showPinPrompt();
            return true;
        } else if (id == R.id.action_users) {
            showPinSetup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the dictionary from the assets (gunzipped by AssetTextReader, a CompressedTextReader, through NativeBridge)
     * into a Lexicon and lists all its entries.
     */
    private void loadDictionary() {
        // Passing false reads the asset through decompressStream rather than as a plain file.
        String text = new AssetTextReader(getAssets()).openTextStream(DICTIONARY_ASSET, false).toString();
        lexicon = new Lexicon();
        EntryParserFactory factory = new EntryParserFactory();
        factory.setLexicon(lexicon);
        try {
            // The text is turned back into UTF-8 bytes because the parser reads a stream.
            factory.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        lexicon.chooseSummaryGloss();
        showMatches("");
    }

    /**
     * Lists the entries the query finds as a whole word, in either accent form (all entries for an
     * empty query), each with its summary; says so when it finds none.
     */
    private void showMatches(String query) {
        listed.clear();
        if (StringUtils.hasText(query)) {
            // Each published entry decides through matches whether the query held by the
            // ResultList finds it; hits keep the published order.
            ResultList results = new ResultList(lexicon.getOutputType());
            results.setQuery(query.trim());
            for (Object entry : lexicon.getPublishedEntries()) {
                if (((LexEntry) entry).matches(results, null)) {
                    results.getMatches().add(entry);
                }
            }
            listed.addAll(results.getMatches());
        } else {
            listed.addAll(lexicon.getPublishedEntries());
        }

        List<String> rows = new ArrayList<>();
        for (LexEntry entry : listed) {
            // Each row is the preferred form, two spaces, then the summary, e.g. form kala with
            // summary fish gives "kala  fish".
            rows.add(entry.getPreferredForm() + "  " + entry.buildSummary(lexicon.getWritingSystems(), true));
        }
        ((ListView) findViewById(R.id.entry_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        TextView message = findViewById(R.id.search_message);
        // The message names the trimmed query; with an empty query it shows only when the lexicon
        // has no published entries.
        message.setText(listed.isEmpty() ? getString(R.string.nothing_found, query.trim()) : "");
        message.setVisibility(listed.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.entry_list).setVisibility(View.VISIBLE);
        findViewById(R.id.entry_scroll).setVisibility(View.GONE);
    }

    /**
     * Shows the entry in place of the list: its headword, then each sense with its number, part of
     * speech, glosses and definitions, and the examples and notes of the senses and the entry.
     */
    private void showEntry(LexEntry entry) {
        StringBuilder text = new StringBuilder(entry.getPreferredForm());
        appendContents(text, entry.getHeadContents());
        for (Object item : entry.getSenseList()) {
            LexSense sense = (LexSense) item;
            text.append("\n\n");
            // The number is written only when set, giving e.g. "2. n. fish; food" for sense 2 with
            // part of speech n and glosses fish and food.
            if (StringUtils.hasText(sense.getNumber())) {
                text.append(sense.getNumber()).append(". ");
            }
            if (sense.getPartOfSpeech().isLabelled()) {
                text.append(sense.getPartOfSpeech().getLabel()).append(" ");
            }
            text.append(join(sense.getGlosses()));
            // Fallback glosses follow in parentheses when the sense has them.
            if (sense.hasFallbackGloss()) {
                text.append(" (").append(join(sense.getFallbackGlosses())).append(")");
            }
            appendContents(text, sense.getContents());
        }
        appendContents(text, entry.getTailContents());

        ((TextView) findViewById(R.id.entry_view)).setText(text);
        // The message and list are hidden, so only the entry text shows until showMatches runs
        // again.
        findViewById(R.id.search_message).setVisibility(View.GONE);
        findViewById(R.id.entry_list).setVisibility(View.GONE);
        findViewById(R.id.entry_scroll).setVisibility(View.VISIBLE);
    }

    private static void appendContents(StringBuilder text, List<Content> contents) {
        for (Content content : contents) {
            // Only examples and notes are written, each on its own indented line; any other
            // content type is skipped.
            if (content instanceof Example) {
                Example example = (Example) content;
                text.append("\n    ").append(join(example.getGlossList()));
                // The em dash and translations are added only when some translation has text.
                if (example.getTranslations().hasNonEmptyGloss()) {
                    text.append(" \u2014 ").append(join(example.getTranslations()));
                }
            } else if (content instanceof Note) {
                // A note shows as its type, a colon and its joined glosses.
                text.append("\n    ").append(((Note) content).getType()).append(": ").append(join(((Note) content).getGlosses()));
            }
        }
    }

    private static String join(GlossList glosses) {
        StringBuilder text = new StringBuilder();
        for (Object gloss : glosses) {
            String word = ((Gloss) gloss).getText();
            // Glosses without text are skipped and the rest are joined with "; ", so fish and food
            // give "fish; food".
            if (StringUtils.hasText(word)) {
                text.append(text.length() > 0 ? "; " : "").append(word);
            }
        }
        return text.toString();
    }
}
