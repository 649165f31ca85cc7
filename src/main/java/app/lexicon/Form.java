/*
 * Holds a form's values and its glosses as two separate lists. The first value and whether any
 * gloss has text are read straight from those lists. isVernacularOnly combines the two, checking
 * each gloss against its writing system.
 */
package app.lexicon;

import app.senses.Sense;
import util.StringUtils;

import java.util.Iterator;

/**
 * A content item with a list of values and a list of glosses.
 */
public class Form extends Content {
   private final GlossList glosses = new GlossList();
   private final ValueList values = new ValueList();

   public Form() {
   }

   public String getFirstValue() {
      return this.hasValues() ? ((Value)this.getValues().get(0)).getValue() : null;
   }

   public ValueList getValues() {
      return this.values;
   }

   public GlossList getGlosses() {
      return this.glosses;
   }

   public boolean hasValues() {
      return !this.values.isEmpty();
   }

   public boolean hasGlossText() {
      return this.glosses.hasNonEmptyGloss();
   }

   /**
    * True only when the form has at least one value and no gloss with text belongs to a
    * non-vernacular writing system. Glosses tied to a language code have no writing system, so
    * they are ignored here. A form with no values returns false even if it has no glosses.
    */
   public boolean isVernacularOnly() {
      if (this.hasValues()) {
         Iterator iterator = this.getGlosses().iterator();

         while(iterator.hasNext()) {
            Gloss gloss = (Gloss)iterator.next();
            Sense ws = gloss.getWritingSystem();
            if (ws != null && !ws.isVernacular() && StringUtils.hasText(gloss.getText())) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }
}
