/*
 * Kinds of index an Entry can hold; new entries start as SENSE_INDEX.
 */
package app.lexicon;

public enum IndexType {
  SENSE_INDEX, ENTRY_INDEX
}
