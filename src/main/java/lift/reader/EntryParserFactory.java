package lift.reader;

import app.lexicon.Lexicon;

import lift.base.BaseActivity;
import lift.base.BaseFactory;

public class EntryParserFactory extends BaseFactory {

	private Lexicon lexicon;

	private boolean autoFill = false;

	@Override
	protected BaseActivity createHandler() {
		// Each handler gets a fresh parser that shares the factory's lexicon, so all of its
		// per-document state starts empty.
		final EntryParser activity = new EntryParser();
		activity.setLexicon(lexicon);
		activity.setAutoFill(autoFill);
		return activity;
	}

	public void setLexicon(final Lexicon lexicon) {
		this.lexicon = lexicon;
	}
}
