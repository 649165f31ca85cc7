/*
 * An untyped list of content items whose helpers scan it front to back: one inserts ahead of the
 * first Marker, and two report the first FormValue or whether any ExtraEntry exists.
 */
package app.lexicon;

import java.util.ArrayList;
import java.util.Iterator;

public class ElementList extends ArrayList {

  /**
   * With markers at indexes 2 and 5, the item lands at 2 and shifts the first marker to 3; without
   * a marker it is appended.
   */
  public void insertBeforeMarker(Content ele) {
    // position of the first marker, or -1 when there is none
    int n = -1;
    int pos = 0;

    Iterator i = iterator();
    while (i.hasNext()) {
      Object item = i.next();

      if (item instanceof Marker) {
        n = pos;
        break;
      }

      pos += 1;
    }

    if (n >= 0) {
      add(n, ele);
    } else {
      add(ele);
    }
  }

  public FormValue getFirstTranslation() {
    FormValue value = null;

    Iterator it = iterator();

    while (it.hasNext()) {
      Object item = it.next();
      if (!(item instanceof FormValue))
        continue;

      value = (FormValue) item;
      break;
    }

    return value;
  }

  public boolean containsExtra() {
    boolean flag = false;

    Iterator it = iterator();
    while (it.hasNext()) {
      Object item = it.next();
      if (!(item instanceof ExtraEntry))
        continue;

      flag = true;
      break;
    }

    return flag;
  }

}
