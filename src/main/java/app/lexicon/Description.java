package app.lexicon;

import util.StringUtils;

/**
 * A content item holding an optional description text.
 */
public class Description extends Content {
   /**
    * Null until set; hasText treats blank text as absent.
    */
   private String text = null;

   public String getText() {
      return this.text;
   }

   public boolean hasText() {
      return StringUtils.hasText(this.text);
   }

   public void setText(String text) {
      this.text = text;
   }
}
