/*
 * Content node owning one sense gloss list and one note list, both made at construction;
 * addSenseText hands text to the gloss list for its source.
 */
package app.lexicon;

import app.senses.Sense;

public class EntryBody extends Content {

  private final GlossList senses;
  private final NoteList notes;

  public EntryBody() {
    senses = new GlossList();
    notes = new NoteList();
  }

  public GlossList getSenses() {
    return senses;
  }

  public NoteList getNotes() {
    return notes;
  }

  public void addSenseText(Sense source, String text) {
    senses.addGlossFor(source, text);
  }
}
