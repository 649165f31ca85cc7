/*
 * Content node pairing a fixed text with a child gloss list made at construction.
 */
package app.lexicon;

public class Phrase extends Content {

  private final GlossList children;
  private String text;

  public Phrase(String text) {
    this.text = text;
    children = new GlossList();
  }

  public GlossList getChildren() {
    return children;
  }

  public String getText() {
    return text;
  }
}
