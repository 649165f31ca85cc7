/*
 * Content node with phrase and example gloss lists made up front and an extra value list made on
 * first request.
 */
package app.lexicon;

import app.senses.Sense;

public class ExtraEntry extends Content {

  private final GlossList phrases;
  private final GlossList examples;
  private ValueList extra;

  public ExtraEntry() {
    phrases = new GlossList();
    examples = new GlossList();
    extra = null;
  }

  public ValueList getExtra() {
    if (extra == null)
      extra = new ValueList();

    return extra;
  }

  public GlossList getPhrases() {
    return phrases;
  }

  public GlossList getExamples() {
    return examples;
  }

  /**
   * Reads the field directly, so it reports false without creating the list that getExtra would
   * make.
   */
  public boolean hasExtra() {
    return extra != null && !extra.isEmpty();
  }

  public void addExampleText(Sense source, String text) {
    examples.addGlossFor(source, text);
  }
}
