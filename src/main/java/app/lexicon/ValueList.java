package app.lexicon;

import java.util.ArrayList;

/**
 * A list of {@link Value} objects.
 */
public class ValueList extends ArrayList {
   /**
    * Appends a new value with the given text and returns it.
    */
   public Value addValue(String category) {
      Value tag = new Value();
      tag.setValue(category);
      this.add(tag);
      return tag;
   }
}
