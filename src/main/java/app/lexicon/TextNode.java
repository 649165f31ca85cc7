/*
 * Content node holding only the text given at construction.
 */
package app.lexicon;

public class TextNode extends Content {

  private String text;

  public TextNode(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

}
