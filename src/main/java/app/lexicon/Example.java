package app.lexicon;

import app.senses.Sense;

/**
 * An example of a sense: its text per writing system, its translations and its media files.
 */
public class Example extends Content {
   private final GlossList glossList = new GlossList();
   private final GlossList translations = new GlossList();
   private final ValueList values = new ValueList();

   public GlossList getGlossList() {
      return this.glossList;
   }

   /**
    * Adds a translation of the example.
    */
   public void addGloss(Sense ws, String text) {
      // Translations go to their own list, apart from the example's own text in getGlossList.
      this.translations.addGlossFor(ws, text);
   }

   public GlossList getTranslations() {
      return this.translations;
   }

   public ValueList getValues() {
      return this.values;
   }
}
