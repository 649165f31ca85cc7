package lift.reader;

import static org.junit.Assert.*;

import app.format.ExportFormat;
import app.format.MoveTarget;
import app.format.SenseLocation;
import app.format.SenseType;
import app.lexicon.ContentCollection;
import app.lexicon.EntryRelation;
import app.lexicon.Example;
import app.lexicon.Form;
import app.lexicon.Illustration;
import app.lexicon.IndexRef;
import app.lexicon.LexEntry;
import app.lexicon.LexSense;
import app.lexicon.Lexicon;
import app.lexicon.MatchKind;
import app.lexicon.Note;
import app.lexicon.ResultList;
import app.lexicon.Variant;
import app.parser.ParserHandler;
import app.senses.Sense;
import export.ExportTarget;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;

/**
 * Imports the LIFT sample into a fresh lexicon before each test. The two tests that build their
 * own lexicon replace it and parse inline XML instead.
 */
public class LiftImportTest {

	private Lexicon lexicon;

	@Before
	public void importSample() throws Exception {
		lexicon = new Lexicon();
		// usage notes go after the examples of their sense
		lexicon.getProject().getLabelList().getOrCreate(SenseType.NOTE, "usage").getPlacements()
				.set(SenseLocation.IN_SENSES, MoveTarget.MOVE_AFTER_EXAMPLES);
		EntryParserFactory factory = new EntryParserFactory();
		factory.setLexicon(lexicon);
		factory.parse(getClass().getResourceAsStream("/lift/sample.lift"));
	}

	@Test
	public void importsEntriesSensesAndRelations() {
		assertEquals(4, lexicon.getEntries().size()); // the deleted entry is skipped
		Sense mrd = lexicon.getWritingSystem("mrd");
		Sense en = lexicon.getWritingSystem("en");
		// The first vernacular writing system becomes primary, and its leading letters are checked
		// below.
		assertSame(mrd, lexicon.getPrimaryWritingSystem());
		assertTrue(mrd.isVernacular() && en.hasHeadword() && !en.isVernacular());

		LexEntry dog = lexicon.findEntryById("dog_1");
		assertEquals("kukur", dog.getLexicalForms().getGlossFor(mrd));
		// Sense numbers are strings starting at "1", while getSense takes a 0-based index.
		LexSense first = dog.getSense(0);
		assertEquals("1", first.getNumber());
		assertEquals("2", dog.getSense(1).getNumber());
		assertEquals("dog", first.getGlosses().getGlossFor(en));
		// The fallback glosses carry the definition text when it differs from the short gloss.
		assertEquals("a domestic animal", first.getFallbackGlosses().getGlossFor(en));
		assertEquals("n", first.getPartOfSpeech().getLabel());

		// the usage note was read before the example and is moved after it; without an example it stays
		ContentCollection contents = dog.getSense(1).getContents();
		assertEquals("like a dog", ((Example) contents.get(0)).getTranslations().getGlossFor(en));
		assertEquals("usage", ((Note) contents.get(1)).getType());
		assertEquals("usage", ((Note) dog.getSense(2).getContents().get(0)).getType());
		// a trait after the example still belongs to the sense
		assertEquals("animals", dog.getSense(1).getTraits().get(0).getValue());

		Variant variant = (Variant) dog.getTailContents().get(0);
		assertEquals("kukkur", variant.getForms().getGlossFor(mrd));

		// the component relation of the subentry is resolved: parent set, subentry relation added
		LexEntry house = lexicon.findEntryById("doghouse_2");
		assertSame(dog, house.getParent());
		assertTrue(dog.hasSubentry(house));
		EntryRelation subentry = (EntryRelation) dog.getTailContents().get(1);
		assertEquals("subentry", subentry.getKey());
		assertSame(house, subentry.getSource());
		assertEquals(2, dog.getTailContents().size()); // pup_5, listed before dog's senses, is not added again

		// pronunciation with its media, reversal, illustration (a single sense keeps them at entry level)
		LexEntry cat = lexicon.findEntryById("cat_3");
		assertEquals("biralo.mp3", ((Form) cat.getHeadContents().get(0)).getFirstValue());
		assertEquals("pics/cat.jpg", ((Illustration) cat.getHeadContents().get(1)).getUrl());
		assertEquals("feline", cat.getSense(0).getReversalGlosses().getGlossFor(en));

		// leading letters of the primary writing system and of the gloss index
		assertEquals(new HashSet<>(Arrays.asList("k", "b")), new HashSet<>(mrd.getLeadingLetters()));
		// The gloss index words dog, coward, kennel and cat give the letters d, c, k. Sets are
		// compared because the order is not asserted.
		assertEquals(new HashSet<>(Arrays.asList("d", "c", "k")), new HashSet<>(en.getLeadingLetters()));
		assertEquals(4, lexicon.getPublishedEntries().size());

		// an index reference names senses by number; one out of range is skipped
		IndexRef ref = new IndexRef("1 9");
		// Added before export because the targets are only resolved during export. Read earlier,
		// getSenseTargets would not reflect it.
		lexicon.getHeadwordList().findBySense(en).getItem(0).getRefs().add(ref);

		// the export steps: entries, senses, the gloss index with its items, resolved relations
		ExportTarget target = new ExportTarget();
		lexicon.export(target);
		assertEquals(Arrays.asList(dog.getSense(1)), ref.getSenseTargets());
		assertEquals(4, target.getEntries().size());
		assertEquals(5, target.getSenses().size());
		assertEquals(1, target.getHeadwords().size());
		assertEquals(4, target.getIndex().size()); // dog, coward, kennel, cat
		assertEquals(4, target.getRelations().size());
		assertSame(dog, ((EntryRelation) house.getHeadContents().get(0)).getTarget());
	}

	@Test
	public void searchFindsByHeadwordGlossAndParser() {
		LexEntry dog = lexicon.findEntryById("dog_1");
		LexEntry house = lexicon.findEntryById("doghouse_2");
		LexEntry cat = lexicon.findEntryById("cat_3");

		ResultList rs = new ResultList(ExportFormat.LIFT);
		rs.setQuery("kukur");
		// A null parser handler is enough for headword and gloss matching in LIFT format.
		assertTrue(dog.matches(rs, null));
		assertEquals(MatchKind.MATCHED_LEXICAL_NAME, dog.getMatchType());
		assertTrue(house.matches(rs, null)); // whole word inside "kukur ghar"
		assertFalse(cat.matches(rs, null));

		rs = new ResultList(ExportFormat.LIFT);
		rs.setQuery("kennel");
		assertTrue(house.matches(rs, null));
		assertEquals(MatchKind.MATCHED_GLOSS, house.getMatchType());

		rs = new ResultList(ExportFormat.FLEX_XHTML); // markup counts as a word boundary
		rs.setQuery("cat");
		// In this format the reading text is what gets matched, so the gloss is found between
		// tags.
		cat.setReading("<span class=\"headword\">biralo</span> <span class=\"gloss\">cat</span>");
		assertTrue(cat.matches(rs, new ParserHandler()));
		assertEquals(MatchKind.MATCHED_GLOSS, cat.getMatchType());

		// Must run before buildSummary, which prefixes the part of speech label in braces: "{n.}
		// dog".
		lexicon.chooseSummaryGloss();
		assertEquals("{n.} dog", dog.buildSummary(lexicon.getWritingSystems(), true));
	}

	@Test
	public void rereadingANumericIdUpdatesTheEntry() throws Exception {
		lexicon = new Lexicon();
		EntryParserFactory factory = new EntryParserFactory();
		factory.setLexicon(lexicon);
		// Both documents use id "0", so the second parse updates the existing entry instead of
		// adding one.
		for (String form : new String[] { "kukur", "kukkur" }) {
			factory.parse(new ByteArrayInputStream(("<lift><entry id=\"0\"><lexical-unit><form lang=\"mrd\"><text>"
					+ form + "</text></form></lexical-unit></entry></lift>").getBytes(StandardCharsets.UTF_8)));
		}
		assertEquals(1, lexicon.getEntries().size());
		assertEquals("kukkur", lexicon.getEntry(0).getLexicalForms().getGlossFor(lexicon.getWritingSystem("mrd")));
	}

	@Test
	public void ipaPronunciationKeepsTheGlossSummary() throws Exception {
		lexicon = new Lexicon();
		EntryParserFactory factory = new EntryParserFactory();
		factory.setLexicon(lexicon);
		// The pronunciation form is in a "-fonipa" writing system. The summary still has to come
		// from the sense gloss: "{Noun.} road".
		factory.parse(new ByteArrayInputStream(("<lift><entry id=\"k1\">"
				+ "<lexical-unit><form lang=\"kjl\"><text>bàhn</text></form></lexical-unit>"
				+ "<pronunciation><form lang=\"kjl-fonipa\"><text>bàːn</text></form></pronunciation>"
				+ "<sense><grammatical-info value=\"Noun\"/><gloss lang=\"en\"><text>road</text></gloss></sense>"
				+ "</entry></lift>").getBytes(StandardCharsets.UTF_8)));
		lexicon.chooseSummaryGloss();
		assertEquals("{Noun.} road", lexicon.findEntryById("k1").buildSummary(lexicon.getWritingSystems(), true));
	}
}
