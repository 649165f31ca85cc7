package app.lexicon;

import java.util.ArrayList;

/**
 * The contents of an entry or a sense, in document order.
 */
public class ContentCollection extends ArrayList<Content> {
   /**
    * Contents are kept in the order they were read, so they can be reordered by placement.
    */
   public boolean isOrdered() {
      // Always true: items keep their insertion order.
      return true;
   }
}
