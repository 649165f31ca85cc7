package app.lexicon;

import util.StringUtils;

import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * A sense of a {@link WordEntry}: its number, part of speech, glosses, the definitions that stand
 * in for missing glosses, and its contents.
 */
public class WordSense {
   private final WordEntry entry;
   private final GlossList glosses = new GlossList();
   private final GlossList fallbackGlosses = new GlossList();
   private final ContentCollection contents = new ContentCollection();
   private final PartOfSpeech partOfSpeech = new PartOfSpeech();
   /**
    * Starts as "", which means unnumbered.
    */
   private String number = "";

   public WordSense(WordEntry entry) {
      this.entry = entry;
   }

   public WordEntry getEntry() {
      return this.entry;
   }

   public GlossList getGlosses() {
      return this.glosses;
   }

   public boolean hasGloss() {
      return this.glosses.hasNonEmptyGloss();
   }

   public GlossList getFallbackGlosses() {
      return this.fallbackGlosses;
   }

   public boolean hasFallbackGloss() {
      return this.fallbackGlosses.hasNonEmptyGloss();
   }

   public ContentCollection getContents() {
      return this.contents;
   }

   public PartOfSpeech getPartOfSpeech() {
      return this.partOfSpeech;
   }

   public void setGrammaticalInfo(String value) {
      // Stored as given; isLabelled treats a blank label as none.
      this.partOfSpeech.label = value;
   }

   /**
    * "" for an unnumbered sense.
    */
   public String getNumber() {
      return this.number;
   }

   public void setNumber(String number) {
      this.number = number;
   }

   /**
    * Matches the glosses, then the fallback glosses, against the query pattern; a match sets the
    * entry's match type to MATCHED_GLOSS and its score to 100.
    */
   public boolean matchesQuery(ResultList rs) {
      // Fallback glosses are searched only when no gloss matches.
      boolean matched = matchesAny(this.glosses, rs) || matchesAny(this.fallbackGlosses, rs);
      if (matched) {
         this.entry.setMatchType(MatchKind.MATCHED_GLOSS);
         // Every gloss match scores 100, replacing any earlier score.
         this.entry.setScore(100);
      }
      return matched;
   }

   private static boolean matchesAny(GlossList list, ResultList rs) {
      Iterator it = list.iterator();
      while (it.hasNext()) {
         String term = ((Gloss) it.next()).getText();
         // Empty texts are skipped, even if the pattern would match an empty string.
         if (StringUtils.isNotEmpty(term)) {
            // Unless the query is raw, each text is normalized first, so the pattern must suit
            // normalized text.
            if (!rs.isRaw()) {
               term = StringUtils.normalize(term);
            }
            Matcher mat = rs.getPattern().matcher(term);
            // find, not matches: a match anywhere in the text counts.
            if (mat.find()) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * The grammatical category of a sense, e.g. "n".
    */
   public static class PartOfSpeech {
      private String label = "";

      public String getLabel() {
         return this.label;
      }

      public boolean isLabelled() {
         return StringUtils.hasText(this.label);
      }
   }
}
