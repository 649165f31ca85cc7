package app.lexicon;

import app.senses.Sense;

/**
 * A note content item with its glosses.
 */
public class Note extends Content {
   /**
    * This type is also the name used to look up a note's placement rule.
    */
   private String type;
   private final GlossList glosses;

   public Note(String type) {
      this.type = type;
      this.glosses = new GlossList();
   }

   public String getType() {
      return this.type;
   }

   public GlossList getGlosses() {
      return this.glosses;
   }

   /**
    * Glosses are tied to a writing system, not a language code.
    */
   public void addGloss(Sense ws, String text) {
      this.glosses.addGlossFor(ws, text);
   }
}
