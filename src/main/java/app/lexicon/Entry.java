/*
 * Holds the items of one index in insertion order, with a writing system fixed at construction, a
 * changeable index type and a modified flag that only callers set.
 */
package app.lexicon;

import app.senses.Sense;
import util.StringUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Index of items for one writing system. The type defaults to SENSE_INDEX. maxItems is kept for
 * callers; adding items does not consult it.
 */
public class Entry {

  private final Sense writingSystem;
  private List items;
  private boolean modified;
  private IndexType indexType;
  private final int maxItems;

  public Entry(Sense ws, int maxItems) {
    modified = false;
    writingSystem = ws;
    indexType = IndexType.SENSE_INDEX;
    items = new ArrayList();
    this.maxItems = maxItems;
  }

  public IndexItem addItem(String key, String value) {
    IndexItem i = new IndexItem(key, value);

    items.add(i);

    return i;
  }

  /**
   * The item gets no value, so hasValue is false for it, and the sense becomes its first sub-item.
   */
  public void addItemWithSense(String key, WordSense item) {
    IndexItem i = new IndexItem(key);

    i.getSubItems().add(item);
    items.add(i);
  }

  /**
   * Indexes run from 0 to size() - 1; the cast assumes only IndexItem objects were put into the
   * list that getItems exposes.
   */
  public IndexItem getItem(int n) {
    return (IndexItem) items.get(n);
  }

  /**
   * Keys "Apple", "avocado" and "9x" yield just "a": non-letter first characters are skipped, and
   * case is folded before the set removes duplicates. The order of the result follows the HashSet,
   * not the items.
   */
  public List getInitials() {
    Set set = new HashSet();

    Iterator i = getItems().iterator();
    while (i.hasNext()) {
      IndexItem item = (IndexItem) i.next();

      String text = item.getKey();

      if (StringUtils.isNotEmpty(text)) {
        String initial = text.substring(0, 1);

        if (StringUtils.isNotEmpty(initial)) {
          char ch = initial.charAt(0);

          if (Character.isLetter(ch)) {
            set.add(initial.toLowerCase());
          }
        }
      }
    }

    String[] array = new String[set.size()];
    set.toArray(array);

    return Arrays.asList(array);
  }

  public int getMaxItems() {
    return maxItems;
  }

  public IndexType getIndexType() {
    return indexType;
  }

  public List getItems() {
    return items;
  }

  public Sense getWritingSystem() {
    return writingSystem;
  }

  public boolean isModified() {
    return modified;
  }

  public void setIndexType(IndexType type) {
    indexType = type;
  }

  public void setModified(boolean flag) {
    modified = flag;
  }

  public int size() {
    return items.size();
  }
}
