/*
 * Drives the real activities under Robolectric. The intro is started and the main looper is
 * advanced until it has started the next activity, and that intent builds the main screen. The
 * tests then type into the search box and tap list rows, and read the list adapter and the entry
 * view to check results, the no-result message and how an entry is shown from the bundled
 * dictionary.
 */
package app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.dictionary.wmagar.mrd.AppIntroActivity;
import org.renvaren.dictionary.wmagar.mrd.AppMainActivity;
import org.renvaren.dictionary.wmagar.mrd.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The dictionary of the assets on the main screen, reached as the user reaches it: through the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryScreenTest {

    private static AppMainActivity start() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // Advancing the looper two seconds lets the intro's pending work run. Without that step,
        // no started intent exists to build the main activity from.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The main activity is built from the exact intent the intro started, so it receives
        // whatever that intent carries.
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        // Idling again ensures that work posted during setup has run before the screen is read.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Puts each adapter item's toString on its own line so a whole result list can be compared as
     * one string. An empty list gives "".
     */
    private static String rows(AppMainActivity main) {
        ListAdapter adapter = ((ListView) main.findViewById(R.id.entry_list)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); ++i) {
            rows.append(adapter.getItem(i)).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void typedQueryListsTheMatchingEntries() {
        AppMainActivity main = start();
        // With an empty query, all twelve entries are listed.
        assertEquals(12, ((ListView) main.findViewById(R.id.entry_list)).getAdapter().getCount());
        EditText search = main.findViewById(R.id.search_box);

        // decomposed accent (i + U+0301) finds the composed headword; whole word only, not "dí-kholá"
        search.setText("di\u0301");
        // The list is read straight after setText without idling, so filtering happens
        // synchronously.
        assertEquals("dí  {Noun.} water\n", rows(main));
        search.setText("fire");
        assertEquals("mé  {Noun.} fire\n", rows(main));

        search.setText("xyz");
        assertEquals("", rows(main));
        TextView message = main.findViewById(R.id.search_message);
        // With no match, the message view becomes visible and quotes the query.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No entries found for \"xyz\".", message.getText().toString());

        search.setText("");
        assertEquals(12, ((ListView) main.findViewById(R.id.entry_list)).getAdapter().getCount());
        // Clearing the query brings back the full list and hides the message.
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void choosingAnEntryShowsIt() {
        AppMainActivity main = start();
        ListView list = main.findViewById(R.id.entry_list);
        // Clicking position 0 opens the first listed entry, mé, in the scroll view.
        list.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.entry_scroll).getVisibility());
        String entry = ((TextView) main.findViewById(R.id.entry_view)).getText().toString();
        assertTrue(entry, entry.startsWith("mé\n"));
        assertTrue(entry, entry.contains("Noun fire (the flame of burning wood)"));
        assertTrue(entry, entry.contains("Mé dáhle. \u2014 The fire is burning."));
        assertTrue(entry, entry.contains("encyclopedic: The hearth stands in the middle of the house."));

        ((EditText) main.findViewById(R.id.search_box)).setText("di\u0301");
        // After filtering, position 0 is the water entry, and its two senses are numbered.
        list.performItemClick(null, 0, 0);
        entry = ((TextView) main.findViewById(R.id.entry_view)).getText().toString();
        assertTrue(entry, entry.contains("1. Noun water"));
        assertTrue(entry, entry.contains("Dí ráhle. \u2014 Bring water."));
        assertTrue(entry, entry.contains("2. Noun river"));
    }
}
