/*
 * Extends WordSense with the parts of a LIFT sense. Glosses and definitions go into the inherited
 * gloss and fallback lists. Reversal forms and sort keys go into lists of their own, and examples
 * into the inherited contents. Sub-contents and traits are kept separately. Each text is filed
 * under its writing system through addGlossFor.
 */
package app.lexicon;

import app.senses.Sense;

import java.util.ArrayList;
import java.util.List;

/**
 * A sense read from a LIFT file: its glosses, definitions (the fallback glosses), reversals,
 * examples, fields and traits.
 */
public class LexSense extends WordSense {
   private String id;
   private final ContentCollection subContents = new ContentCollection();
   private final GlossList reversalGlosses = new GlossList();
   private final GlossList sortKeys = new GlossList();
   private final List<Trait> traits = new ArrayList<Trait>();
   private boolean primary = false;

   public LexSense(LexEntry entry) {
      super(entry);
   }

   public void setId(String id) {
      this.id = id;
   }

   public void addGlossText(Sense ws, String text) {
      this.getGlosses().addGlossFor(ws, text);
   }

   public void addDefinition(Sense ws, String text) {
      this.getFallbackGlosses().addGlossFor(ws, text);
   }

   /**
    * Adds a reversal form.
    */
   public void addText(Sense ws, String text) {
      this.reversalGlosses.addGlossFor(ws, text);
   }

   public GlossList getReversalGlosses() {
      return this.reversalGlosses;
   }

   public GlossList getSortKeys() {
      return this.sortKeys;
   }

   /**
    * Sort keys count as an override only when hasNonEmptyGloss finds one that holds text; an empty
    * list is no override.
    */
   public boolean hasSortKeyOverride() {
      return this.sortKeys.hasNonEmptyGloss();
   }

   /**
    * Examples join the inherited contents, not the sub-contents, so hasContent turns true after
    * the first example is added.
    */
   public Example addExample() {
      Example example = new Example();
      this.getContents().add(example);
      return example;
   }

   public boolean hasContent() {
      return !this.getContents().isEmpty();
   }

   public ContentCollection getSubContents() {
      return this.subContents;
   }

   public boolean hasSubContents() {
      return !this.subContents.isEmpty();
   }

   public List<Trait> getTraits() {
      return this.traits;
   }

   /**
    * True when this is the only sense of its entry.
    */
   public boolean isOnlyChild() {
      // The count is taken on the owning entry's sense list and includes this sense.
      return this.getEntry().getSenseList().size() == 1;
   }

   public boolean isPrimary() {
      return this.primary;
   }
}
