/*
 * One index row: a fixed key, a value that can be cleared, and reference and sub-item lists
 * created on first access.
 */
package app.lexicon;

import util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class IndexItem {

  private List refs;
  private List subItems;
  private final String key;
  private String value;

  public IndexItem(String key, String value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Leaves value null, as clearValue does.
   */
  public IndexItem(String key) {
    this.key = key;
    value = null;
  }

  public void clearValue() {
    value = null;
  }

  public List getRefs() {
    if (refs == null) 
      refs = new ArrayList();
    
    return refs;
  }

  public String getKey() {
    return key;
  }

  public List getSubItems() {
    if (subItems == null) 
      subItems = new ArrayList();
    
    return subItems;
  }

  public String getValue() {
    return value;
  }

  /**
   * These checks read the fields directly, so asking does not create an empty list the way the
   * getters do.
   */
  public boolean hasRefs() {
    return refs != null && !refs.isEmpty();
  }

  public boolean hasSubitems() {
    return subItems != null && !subItems.isEmpty();
  }

  public boolean hasValue() {
    return StringUtils.isNotEmpty(value);
  }
}
