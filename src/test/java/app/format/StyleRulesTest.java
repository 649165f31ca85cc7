package app.format;

import static org.junit.Assert.*;

import app.lexicon.Lexicon;
import java.util.HashSet;
import java.util.Set;
import styles.Style;
import styles.StyleSheet;
import writing.WritingSystemType;
import org.junit.Test;

public class StyleRulesTest {

	@Test
	public void stylesFollowFormatAndWritingSystems() {
		Lexicon lexicon = new Lexicon();
		lexicon.getOrAddWritingSystemWithFlag("mrd", WritingSystemType.VERNACULAR);
		lexicon.getOrAddWritingSystemWithFlag("en", WritingSystemType.GLOSS);
		lexicon.getOrAddWritingSystemWithFlag("fr", WritingSystemType.GLOSS);
		StyleSheet styles = lexicon.getContext().getStyleSheet();

		// LIFT adds its own rows and the shared ui rows; both are checked before any sense style
		// exists.
		StyleRules.applyFormat(lexicon.getContext(), ExportFormat.LIFT);
		assertNotNull(styles.getStyle("div.gloss-block"));
		assertNotNull(styles.getStyle("ui.menu"));

		StyleRules.applySenseStyles(lexicon);
		// the primary vernacular gets entry-name styles, each gloss language its own text colour
		assertEquals("130%", styles.getStyle("span.entry-name-mrd").getValueFor("font-size"));
		// Gloss styles are made only for GLOSS writing systems, so the vernacular gets none.
		assertNull(styles.getStyle("span.gloss-mrd"));
		// Colours are numbered in the order the gloss systems were added: en is 1, fr is 2.
		assertEquals("TextColor1", styles.getStyle("span.gloss-en").getValueFor("color"));
		assertEquals("TextColor2", styles.getStyle("span.gloss-fr").getValueFor("color"));
		assertEquals("Gloss (en)", styles.getStyle("span.gloss-en").getLabel());

		// switching to FLEX_XHTML removes the rows that are only for LIFT
		lexicon.setOutputType(ExportFormat.FLEX_XHTML);
		// The LIFT-only row is gone once the format changes, while the shared ui rows stay.
		assertNull(styles.getStyle("div.gloss-block"));
		assertNotNull(styles.getStyle("ui.menu"));
		assertNotNull(styles.getStyle("ui.drawer.item.icon"));
		// and adds the FLEX_XHTML rows
		assertEquals("120%", styles.getStyle(".mainheadword").getValueFor("font-size"));
		// the rows both formats share stand once
		Set<String> selectors = new HashSet<>();
		for (Style style : styles) {
			// Title rows may repeat; any other selector seen twice fails, with the selector as the
			// message.
			assertTrue(style.getSelector(), style.isTitle() || selectors.add(style.getSelector()));
		}
	}
}
