package app.lexicon;

import app.senses.Sense;
import java.util.ArrayList;
import java.util.Iterator;

public class IndexList extends ArrayList {

  /**
   * Compares writing systems by identity, not equals. Returns the first hit, or null.
   */
  public Entry findIndexByWritingSystem(Sense ws) {
    Entry entry = null;

    Iterator i = iterator();
    while (i.hasNext()) {
      Entry scan = (Entry) i.next();

      if (scan.getWritingSystem() == ws) {
        entry = scan;
        break;
      }
    }

    return entry;
  }
}
