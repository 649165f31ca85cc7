package app.lexicon;

import app.senses.Sense;
import java.util.ArrayList;
import java.util.Iterator;

public class IndexList extends ArrayList {

  /**
   * Compares dictionaries by identity, not equals. Returns the first hit, or null.
   */
  public Entry findIndexByDictionary(Sense dictionary) {
    Entry entry = null;

    Iterator i = iterator();
    while (i.hasNext()) {
      Entry scan = (Entry) i.next();

      if (scan.getDictionary() == dictionary) {
        entry = scan;
        break;
      }
    }

    return entry;
  }
}
