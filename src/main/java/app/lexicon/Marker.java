package app.lexicon;

/**
 * A marker among the contents: kind 1 names another entry's headword in its value.
 */
public class Marker extends Content {
   private final int kind;
   private final String value;

   /**
    * Kind and value are fixed once the marker is made.
    */
   public Marker(int kind, String value) {
      this.kind = kind;
      this.value = value;
   }

   public int getKind() {
      return this.kind;
   }

   public String getValue() {
      return this.value;
   }
}
