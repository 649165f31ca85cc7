package app.lexicon;

import app.senses.Sense;

import java.util.ArrayList;

/**
 * The headword indexes of a lexicon, one per writing system.
 */
public class HeadwordList extends ArrayList<Entry> {
   /**
    * Writing systems are matched by identity; null when the writing system has no index.
    */
   public Entry findBySense(Sense sense) {
      for (Entry entry : this) {
         // Compared with ==, so an equal but distinct writing system does not match. The first
         // match wins.
         if (entry.getWritingSystem() == sense) {
            return entry;
         }
      }
      return null;
   }
}
