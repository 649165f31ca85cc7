package app.lexicon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A reference from an index item to senses or entries by number, e.g. "12 15"; the numbers are
 * resolved once into targets.
 */
public class IndexRef {
   /**
    * One digit anywhere is enough, so "a1" counts as holding numbers.
    */
   private static final Pattern NUMBER = Pattern.compile("\\d");
   private final String text;
   private final List senseTargets = new ArrayList();
   private final List entryTargets = new ArrayList();
   private boolean resolved = false;

   public IndexRef(String text) {
      this.text = text;
   }

   public String getText() {
      return this.text;
   }

   /**
    * True while the text holds numbers that are not resolved yet.
    */
   public boolean hasPattern() {
      // Stays false once resolved, even if the text still holds numbers. A null text never has a
      // pattern.
      return !this.resolved && this.text != null && NUMBER.matcher(this.text).find();
   }

   public void markResolved() {
      this.resolved = true;
   }

   public List getSenseTargets() {
      return this.senseTargets;
   }

   public List getEntryTargets() {
      return this.entryTargets;
   }
}
