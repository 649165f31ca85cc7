package app.lexicon;

import java.util.ArrayList;

/**
 * A list of {@link Value} objects.
 */
public class ValueList extends ArrayList {
   /**
    * Appends a new value with the given text and returns it.
    */
   public Value addValue(String text) {
      Value value = new Value();
      value.setValue(text);
      this.add(value);
      return value;
   }
}
