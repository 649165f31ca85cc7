package app.lexicon;

/**
 * A picture of an entry or a sense.
 */
public class Illustration extends Content {
   /**
    * Kept as given; nothing here checks or resolves it.
    */
   private final String url;

   public Illustration(String url) {
      this.url = url;
   }

   public String getUrl() {
      return this.url;
   }
}
