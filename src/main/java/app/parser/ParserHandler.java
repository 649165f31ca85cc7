package app.parser;

import app.lexicon.MatchKind;
import app.lexicon.ResultList;
import app.lexicon.WordEntry;
import util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

import xml.BaseHandler;

/**
 * Parses the reading of an entry (text with markup such as
 * &lt;span class="headword"&gt;...&lt;/span&gt;) and sets the entry's match kind from the class of
 * the first element whose text matches the query.
 */
public class ParserHandler extends BaseHandler {

	private WordEntry entry;
	private ResultList resultList;
	private final List<String> classes = new ArrayList<String>();
	private final List<String[]> texts = new ArrayList<String[]>();

	public void setEntry(WordEntry entry) {
		this.entry = entry;
	}

	public void setResultList(ResultList resultList) {
		this.resultList = resultList;
	}

	/**
	 * Reads the reading; text that is not well-formed markup is kept whole, with no class.
	 */
	public void parse(ByteArrayInputStream in) {
		// Both lists are cleared first, so one handler can parse the readings of several entries
		// in turn.
		texts.clear();
		classes.clear();
		// For a ByteArrayInputStream, available() is the count of bytes left, so this reads the
		// rest of the stream in one call.
		byte[] bytes = new byte[in.available()];
		in.read(bytes, 0, bytes.length);
		String reading = new String(bytes, StandardCharsets.UTF_8);
		try {
			// The reading is wrapped in one root element, so bare text or several top-level
			// elements still parse as one document.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<reading>" + reading + "</reading>")), this);
		} catch (Exception e) {
			// A failure may come after some texts were added; they are dropped so the reading is
			// kept only once, whole, with the empty class.
			texts.clear();
			texts.add(new String[] { "", reading });
		}
	}

	/**
	 * Sets the entry's match kind: MATCHED_NONE when no text matches.
	 */
	public void execute() {
		MatchKind kind = MatchKind.MATCHED_NONE;
		for (String[] item : texts) {
			// Raw result lists match the text as written; others match its normalized form.
			String text = resultList.isRaw() ? item[1] : StringUtils.normalize(item[1]);
			// The first matching text decides the kind; later matches are not looked at.
			if (resultList.getPattern().matcher(text).find()) {
				kind = kindOf(item[0]);
				break;
			}
		}
		entry.setMatchType(kind);
	}

	@Override
	protected void startElement(String name, Attributes attributes) {
		String current = classes.isEmpty() ? "" : classes.get(classes.size() - 1);
		String cls = attributes.getValue("class");
		// An element without a class attribute inherits its parent's class, so nested markup keeps
		// the outer class.
		classes.add(cls != null ? cls : current);
		// The text from getText() is filed under the enclosing class, not under this element's
		// class.
		addText(current, getText());
	}

	@Override
	protected void endElement(String name, String text) {
		// Pops this element's class; start and end calls have to pair up for the stack to stay in
		// step.
		addText(classes.remove(classes.size() - 1), text);
	}

	private void addText(String cls, String text) {
		if (StringUtils.hasText(text)) {
			texts.add(new String[] { cls, text });
		}
	}

	private static MatchKind kindOf(String cls) {
		// Classes match by substring and in this order, so a class holding both "headword" and
		// "gloss" counts as a lexical name.
		if (cls.contains("headword") || cls.contains("lexeme") || cls.contains("citation")) {
			return MatchKind.MATCHED_LEXICAL_NAME;
		} else if (cls.contains("gloss") || cls.contains("definition")) {
			return MatchKind.MATCHED_GLOSS;
		} else if (cls.contains("example") || cls.contains("translation")) {
			return MatchKind.MATCHED_EXAMPLE;
		} else if (cls.contains("note")) {
			return MatchKind.MATCHED_NOTES;
		}
		return MatchKind.MATCHED_OTHER;
	}
}
