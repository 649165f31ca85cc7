package app.lexicon;

import util.StringUtils;

/**
 * A named trait with its value, e.g. variant-type "spelling".
 */
public class Trait {
   private final String name;
   private final String value;

   public Trait(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }

   /**
    * A trait with a value classifies its owner; a blank value classifies nothing.
    */
   public boolean isClassifier() {
      // The name alone does not make a classifier. variant-type "spelling" classifies, but the
      // same name with no value does not.
      return StringUtils.hasText(this.value);
   }
}
