package app.lexicon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An entry read from a LIFT file. Its headword forms are the lexical forms of the
 * {@link WordEntry}; the contents before its senses are the head contents, those after them the
 * tail contents.
 */
public class LexEntry extends WordEntry {
   private String id;
   private final GlossList citationGlosses = new GlossList();
   private final ContentCollection headContents = new ContentCollection();
   private final ContentCollection tailContents = new ContentCollection();
   private final List<Trait> traits = new ArrayList<Trait>();
   private LexEntry parent;
   /**
    * -1 until set, as for publishedIndex.
    */
   private int mainEntry = -1;
   private int publishedIndex = -1;
   private boolean deleted = false;
   private boolean processed = false;

   public String getId() {
      return this.id;
   }

   public void setId(String id) {
      this.id = id;
   }

   @Override
   public LexSense addSense() {
      // Each new sense is linked to this entry and appended, so senses keep the order they were
      // added in.
      LexSense sense = new LexSense(this);
      this.getSenseList().add(sense);
      return sense;
   }

   @Override
   public LexSense getSense(int n) {
      // The cast holds only while every sense is added through addSense.
      return (LexSense) super.getSense(n);
   }

   public GlossList getCitationGlosses() {
      return this.citationGlosses;
   }

   public ContentCollection getHeadContents() {
      return this.headContents;
   }

   public boolean hasHeadContents() {
      return !this.headContents.isEmpty();
   }

   public ContentCollection getTailContents() {
      return this.tailContents;
   }

   public boolean hasTailContents() {
      return !this.tailContents.isEmpty();
   }

   public List<Trait> getTraits() {
      return this.traits;
   }

   public LexEntry getParent() {
      return this.parent;
   }

   public void setParent(LexEntry parent) {
      this.parent = parent;
   }

   /**
    * True when a subentry relation among the head or tail contents names the given entry.
    */
   public boolean hasSubentry(LexEntry subentry) {
      // Head and tail contents are searched together, head first. Only type 1 relations count,
      // matched by the subentry's id.
      List<Content> contents = new ArrayList<Content>(this.headContents);
      contents.addAll(this.tailContents);
      Iterator i = contents.iterator();
      while (i.hasNext()) {
         Object content = i.next();
         if (content instanceof EntryRelation && ((EntryRelation) content).getType() == 1
               && ((EntryRelation) content).getName().equals(subentry.getId())) {
            return true;
         }
      }
      return false;
   }

   public void setMainEntry(int mainEntry) {
      this.mainEntry = mainEntry;
   }

   public void setPublishedIndex(int publishedIndex) {
      this.publishedIndex = publishedIndex;
   }

   /**
    * An entry with a do-not-publish-in trait is left out of the published entries.
    */
   public boolean isUnpublished() {
      // Any do-not-publish-in trait counts, whatever its value.
      for (Trait trait : this.traits) {
         if (trait.getName().equals("do-not-publish-in")) {
            return true;
         }
      }
      return false;
   }

   public boolean isDeleted() {
      return this.deleted;
   }

   public void setDeleted(boolean deleted) {
      this.deleted = deleted;
   }

   public boolean isProcessed() {
      return this.processed;
   }

   public void setProcessed(boolean processed) {
      this.processed = processed;
   }
}
