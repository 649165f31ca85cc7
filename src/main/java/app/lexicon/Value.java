package app.lexicon;

/**
 * A single value with its glosses.
 */
public class Value {
   /**
    * Holds glosses for this value.
    */
   private final GlossList attributes = new GlossList();
   private String value;

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }
}
