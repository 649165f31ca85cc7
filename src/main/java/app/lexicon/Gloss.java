/*
 * Stores a gloss text tied to either a language code or a writing system. Each constructor sets
 * one of the two and leaves the other null, and only the text can change afterwards.
 */
package app.lexicon;

import app.senses.Sense;
import util.StringUtils;

/**
 * A gloss text tied either to a language code or to a writing system.
 */
public class Gloss {
   private String language;
   private String text;
   private Sense writingSystem;

   public Gloss(String language, String text) {
      this.language = language;
      this.text = text;
      this.writingSystem = null;
   }

   public Gloss(Sense ws, String text) {
      this.writingSystem = ws;
      this.language = null;
      this.text = text;
   }

   public String getLanguage() {
      return this.language;
   }

   public String getText() {
      return this.text;
   }

   public Sense getWritingSystem() {
      return this.writingSystem;
   }

   /**
    * False for a null language or one without text, which is always the case for glosses built
    * with a writing system.
    */
   public boolean hasLanguage() {
      return StringUtils.hasText(this.language);
   }

   public void setText(String text) {
      this.text = text;
   }
}
