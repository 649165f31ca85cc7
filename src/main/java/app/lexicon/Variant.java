/*
 * Holds a variant's forms, one gloss per writing system added through addText, and a separate
 * traits list that is returned as is.
 */
package app.lexicon;

import app.senses.Sense;

import java.util.ArrayList;
import java.util.List;

/**
 * A variant form of an entry with its traits.
 */
public class Variant extends Content {
   private final GlossList forms = new GlossList();
   private final List<Trait> traits = new ArrayList<Trait>();

   public void addText(Sense ws, String text) {
      this.forms.addGlossFor(ws, text);
   }

   public GlossList getForms() {
      return this.forms;
   }

   public List<Trait> getTraits() {
      return this.traits;
   }
}
