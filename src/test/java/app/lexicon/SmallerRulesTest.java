/*
 * Checks several small lexicon and format rules through their public calls: labels per language
 * and their defaults, search patterns built per export format, how an entry's sense numbering is
 * classified, and matching of equivalents along with index initials. Each test builds its own
 * objects, so no state carries from one test to the next.
 */
package app.lexicon;

import static org.junit.Assert.*;

import app.format.ExportFormat;
import app.format.FieldLabels;
import app.format.LabelList;
import app.format.MoveTarget;
import app.format.SenseLocation;
import app.format.SenseType;
import app.senses.Sense;
import java.util.Arrays;
import org.junit.Test;

public class SmallerRulesTest {

	@Test
	public void fieldLabelsAndPlacements() {
		LabelList list = new LabelList();
		FieldLabels ref = list.getOrCreate(SenseType.RELATION, "ref");
		// The key is matched without regard to case, so "REF" returns the object already created
		// for "ref" rather than a second one.
		assertSame(ref, list.getOrCreate(SenseType.RELATION, "REF"));
		assertEquals("Voir aussi :", ref.getLabel("fr"));
		// A language with no label of its own, here "de", gets the English text.
		assertEquals("See also:", ref.getLabel("de"));
		// A note type with no default label gives an empty string, not null.
		assertEquals("", list.getOrCreate(SenseType.NOTE, "encyclopedic").getLabel("en"));
		assertEquals("Usage:", list.getOrCreate(SenseType.NOTE, "usage").getLabel("en"));
		assertTrue(ref.isLabelBeside());
		// a location without a placement rule moves nothing
		assertEquals(MoveTarget.NONE, ref.getPlacements().getMove(SenseLocation.IN_SENSES));
	}

	@Test
	public void resultListPatterns() {
		ResultList lift = new ResultList(ExportFormat.LIFT);
		lift.setQuery("cat");
		assertTrue(lift.getPattern().matcher("a cat.").find());
		// The LIFT pattern matches whole words only, so "cats" fails, and a word wrapped in tags
		// fails too, while the FLEX_XHTML pattern below accepts it.
		assertFalse(lift.getPattern().matcher("cats").find());
		assertFalse(lift.getPattern().matcher("<b>cat</b>").find());

		ResultList flex = new ResultList(ExportFormat.FLEX_XHTML);
		flex.setQuery("cat");
		assertTrue(flex.getPattern().matcher("<b>cat</b>").find());

		// an accent typed decomposed finds the composed form
		ResultList accent = new ResultList(ExportFormat.LIFT);
		accent.setQuery("cafe\u0301");
		assertTrue(accent.getPattern().matcher("un caf\u00e9").find());
	}

	@Test
	public void classifySenseNumbers() {
		WordEntry entry = new WordEntry();
		// An entry with no senses is NO_SENSE_NUMBER. Two senses that share "n" give one part of
		// speech with many numbers, and adding a "v" sense gives a part of speech per sense.
		assertEquals(SenseNumbering.NO_SENSE_NUMBER, entry.classifySenseNumbers());
		addSense(entry, "1", "n");
		addSense(entry, "2", "n");
		assertEquals(SenseNumbering.ONE_PART_OF_SPEECH_MANY_SENSE_NUMBERS, entry.classifySenseNumbers());
		addSense(entry, "3", "v");
		assertEquals(SenseNumbering.PART_OF_SPEECH_PER_SENSE_NUMBER, entry.classifySenseNumbers());
	}

	private static void addSense(WordEntry entry, String number, String pos) {
		WordSense sense = entry.addSense();
		sense.setNumber(number);
		sense.setGrammaticalInfo(pos);
	}

	@Test
	public void hasEquivalentOfAndInitials() {
		WordEntry cat = new WordEntry();
		cat.setHeadword("cat");
		WordEntry other = new WordEntry();
		// A kind-1 marker naming "cat" in a sense's contents is what makes this entry an
		// equivalent of the entry headed "cat".
		other.addSense().getContents().add(new Marker(1, "cat"));
		assertTrue(other.hasEquivalentOf(cat));
		other.getEquivalents().add(new Marker(2, "dog"));
		WordEntry dog = new WordEntry();
		dog.setHeadword("dog");
		assertFalse(other.hasEquivalentOf(dog)); // only kind-1 markers name headwords

		// Initials come out in lower case: "Apple" and "ant" both give "a", which is listed once,
		// and the digit-led "1x" adds no initial.
		Entry index = new Entry(new Sense("en"), 10);
		index.addItem("Apple", null);
		index.addItem("ant", null);
		index.addItem("1x", null);
		assertEquals(Arrays.asList("a"), index.getInitials());
	}
}
