package app.lexicon;

/**
 * A custom field of an entry or a sense, with its text per writing system.
 */
public class CustomField extends Content {
   private final String name;
   /**
    * Starts empty. Texts are added through getGlosses.
    */
   private final GlossList glosses = new GlossList();

   public CustomField(String name) {
      this.name = name;
   }

   public GlossList getGlosses() {
      return this.glosses;
   }
}
