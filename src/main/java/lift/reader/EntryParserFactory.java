/*
 * Builds an EntryParser for the base factory, giving each new parser the lexicon set through
 * setLexicon and this factory's autoFill value.
 */
package lift.reader;

import app.lexicon.Lexicon;

import lift.base.BaseFactory;

import xml.BaseHandler;

public class EntryParserFactory extends BaseFactory {

	private Lexicon lexicon;

	private boolean autoFill = false;

	@Override
	protected BaseHandler createHandler() {
		final EntryParser parser = new EntryParser();
		parser.setLexicon(lexicon);
		parser.setAutoFill(autoFill);
		return parser;
	}

	public void setLexicon(final Lexicon lexicon) {
		this.lexicon = lexicon;
	}
}
