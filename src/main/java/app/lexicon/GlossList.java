/*
 * Keeps glosses in insertion order and looks them up either by language code, compared with
 * equals, or by writing system, compared by reference with ==. Every lookup stops at the first
 * match. The text getters return an empty string rather than null when nothing matches. setGloss
 * adds a gloss when its language is missing, but setGlossFor does nothing when its writing system
 * is missing.
 */
package app.lexicon;

import app.senses.Sense;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of glosses, each tied to a language code or a writing system.
 */
public class GlossList extends ArrayList {
   /**
    * Glosses without language text are skipped, so a lookup with an empty code never matches and
    * setGloss then appends a new gloss.
    */
   private Gloss findByLanguage(String language) {
      Iterator iterator = this.iterator();

      Gloss gloss;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         gloss = (Gloss)iterator.next();
      } while(!gloss.hasLanguage() || !gloss.getLanguage().equals(language));

      return gloss;
   }

   public void addGloss(String language, String text) {
      this.add(new Gloss(language, text));
   }

   public void addGlossFor(Sense ws, String text) {
      this.add(new Gloss(ws, text));
   }

   public void setGloss(String language, String text) {
      Gloss gloss = this.findByLanguage(language);
      if (gloss != null) {
         gloss.setText(text);
      } else {
         this.addGloss(language, text);
      }

   }

   /**
    * Glosses built with a language code carry a null writing system, so passing null matches the
    * first of those. Returns "" when there is no match, but returns a matched gloss's text as
    * stored, which may be null.
    */
   public String getGlossFor(Sense ws) {
      Iterator iterator = this.iterator();

      Gloss gloss;
      do {
         if (!iterator.hasNext()) {
            return "";
         }

         gloss = (Gloss)iterator.next();
      } while(gloss.getWritingSystem() != ws);

      return gloss.getText();
   }

   public String getFirstNonEmpty() {
      Iterator iterator = this.iterator();

      Gloss gloss;
      do {
         if (!iterator.hasNext()) {
            return "";
         }

         gloss = (Gloss)iterator.next();
      } while(!StringUtils.hasText(gloss.getText()));

      return gloss.getText();
   }

   /**
    * Glosses tied only to a language code never count, because they have no writing system.
    */
   public boolean hasVernacularGloss() {


      Iterator iterator = this.iterator();

      Sense ws;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         Gloss gloss = (Gloss)iterator.next();
         ws = gloss.getWritingSystem();
      } while(ws == null || !ws.isVernacular());

      return true;
   }

   public boolean hasNonEmptyGloss() {
      Iterator iterator = this.iterator();

      Gloss g;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         g = (Gloss)iterator.next();
      } while(!StringUtils.hasText(g.getText()));

      return true;
   }

   public boolean containsWritingSystem(Sense ws) {
      Iterator iterator = this.iterator();

      Gloss gloss;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         gloss = (Gloss)iterator.next();
      } while(gloss.getWritingSystem() != ws);

      return true;
   }

   /**
    * Only the first gloss with this exact writing system is changed; if none exists, the list
    * stays unchanged.
    */
   public void setGlossFor(Sense ws, String text) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Gloss gloss = (Gloss)iterator.next();
         if (gloss.getWritingSystem() == ws) {
            gloss.setText(text);
            break;
         }
      }

   }
}
