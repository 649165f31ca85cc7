package app.lexicon;

/**
 * The MatchKind enumeration lists how an entry or sense matched a search condition.
 */
public enum MatchKind {
   /**
    * The entry or sense did not match the search condition.
    */
   MATCHED_NONE,

   /**
    * The entry or sense matched the search condition by its lexical name.
    */
   MATCHED_LEXICAL_NAME,

   /**
    * The entry or sense matched the search condition by its gloss.
    */
   MATCHED_GLOSS,

   /**
    * The entry or sense matched the search condition by an example.
    */
   MATCHED_EXAMPLE,

   /**
    * The entry or sense matched the search condition by notes.
    */
   MATCHED_NOTES,

   /**
    * The entry or sense matched the search condition in any other field.
    */
   MATCHED_OTHER
}
