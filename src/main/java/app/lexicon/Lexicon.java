/*
 * Holds a lexicon's entries, senses, writing systems and headword indexes, and runs the steps that
 * link them. initialize clears the export target and then loads entries, senses, headwords, index
 * and relations in a fixed order. A new writing system that has a headword gets its headword Entry
 * when it is added, and addIndexItems creates one on first use if it is still missing.
 * addToIndexes feeds sense glosses into those headword entries. resolveEntryRelations binds
 * relation contents to entries or senses. relocateAllNotes moves notes and relations according to
 * placement rules from the project's label list. Two format settings used by the index filter are
 * read once and cached.
 */
package app.lexicon;

import app.settings.SettingsStore;
import app.settings.LabelList;
import app.settings.BaseStyleSheet;
import app.format.StyleRules;
import app.format.SenseLocation;
import app.format.MoveTarget;
import app.format.SenseType;
import app.format.ExportFormat;
import app.format.FieldLabels;
import format.FormatSettings;
import app.config.AppSettings;
import core.BaseProject;
import export.ExportTarget;
import util.StringUtils;
import app.senses.Sense;
import writing.WritingSystemType;
import language.WritingSystemList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A lexicon with its entries, senses, writing systems and headword indexes.
 */
public class Lexicon extends BaseProject {
   /**
    * Zero means the length option has not been read yet. isIndexable then stores -1 for no limit,
    * or the configured maximum.
    */
   private int maxIndexItemLength = 0;
   private boolean includeSenses = true;
   private ExportFormat outputType = ExportFormat.LIFT;
   private LabelList indexer = new LabelList();
   /**
    * Each entry's index is its position here, set by addEntry. getEntry, "E" relation names and
    * entry-type index references all resolve against these positions.
    */
   private final List entries = new ArrayList(100);
   /**
    * "S" relation names and sense-type index references resolve against positions in this list.
    */
   private final List senses = new ArrayList(100);
   /**
    * Filled by collectPublishedEntries; each entry's published index matches its position in this
    * list.
    */
   private final List publishedEntries = new ArrayList(100);
   private final WritingSystemList writingSystems = new WritingSystemList();
   private final HeadwordList headwords = new HeadwordList();
   /**
    * Holds only entries added while indexesById() was true and whose id has text. A repeated id
    * replaces the earlier mapping.
    */
   private final Hashtable entriesById = new Hashtable();
   private final Hashtable relationTargetsByName = new Hashtable();
   /**
    * Matches each run of digits, so "3, 7-9" yields 3, 7 and 9.
    */
   private final Pattern numberPattern = Pattern.compile("(\\d+)");
   private final BaseStyleSheet settings = new BaseStyleSheet();
   private final List pendingItems = new ArrayList();
   private String language;
   /**
    * Null until getIndexExcludedPrefixes first builds it. Each character in it is a first
    * character that keeps a value out of the index.
    */
   private String ignoredIndexPrefixes;
   private String title;
   private String subtitle;
   private boolean crossReferencesEnabled = true;
   private final FormatSettings formatSettings = new FormatSettings();
   private final LanguageMap languages = new LanguageMap();

  
   /**
    * Runs three passes in order: head contents, then each sense's contents, then tail contents.
    * Items that the head pass appends to the tail are checked again by the tail pass under the
    * AFTER_SENSES rule.
    */
   private void relocateNotes(LexEntry entry) {
      // Reused by the head and tail passes and cleared after each, so the second pass starts
      // empty.
      ContentCollection removeCollection = new ContentCollection();
      if (entry.hasHeadContents()) {
         Iterator iterator = entry.getHeadContents().iterator();

         while(iterator.hasNext()) {
            Content content = (Content)iterator.next();
            FieldLabels fieldLabels = this.resolveRule(content);
            if (fieldLabels != null) {
               MoveTarget location = fieldLabels.getPlacements().getMove(SenseLocation.BEFORE_SENSES);
               switch (location) {
                  case MOVE_AFTER_SENSES:
                     entry.getTailContents().add(content);
                     removeCollection.add(content);
                     break;
                  default:
                     break;
               }
            }
         }

         // Removal waits until the scan is over, so the head list is not changed while it is being
         // iterated.
         iterator = removeCollection.iterator();

         while(iterator.hasNext()) {
            Content content = (Content)iterator.next();
            entry.getHeadContents().remove(content);
         }

         removeCollection.clear();
      }

      if (entry.hasSenses()) {
         Iterator senseIt = entry.getSenseList().iterator();

         while(senseIt.hasNext()) {
            LexSense sense = (LexSense)senseIt.next();
            if (sense.hasContent()) {
               // Moves happen only when the sense's contents are ordered; otherwise both move
               // lists stay null.
               boolean ordered = sense.getContents().isOrdered();
               ContentCollection moveBeforeExamples = null;
               ContentCollection moveAfterExamples = null;
               int index = 0;
               // Set at the first example and never reset, so every later item counts as after an
               // example.
               boolean afterExample = false;
               int firstExample = -1;
               Iterator iterator = sense.getContents().iterator();

               while(iterator.hasNext()) {
                  Content content = (Content)iterator.next();
                  FieldLabels fieldRule = this.resolveRule(content);
                  if (content instanceof Example) {
                     afterExample = true;
                     if (firstExample < 0) {
                        firstExample = index;
                     }
                  }

                  if (fieldRule != null) {
                     MoveTarget targetLocation = fieldRule.getPlacements().getMove(SenseLocation.IN_SENSES);
                     switch (targetLocation) {
                        // Only items already past the first example are collected; items in front
                        // of it are already before the examples.
                        case MOVE_BEFORE_EXAMPLES:
                           if (afterExample && ordered) {
                              if (moveBeforeExamples == null) {
                                 moveBeforeExamples = new ContentCollection();
                              }

                              moveBeforeExamples.add(content);
                           }
                           break;

                        // Only items seen before any example are collected; later ones already sit
                        // after an example.
                        case MOVE_AFTER_EXAMPLES:
                           if (!afterExample && ordered) {
                              if (moveAfterExamples == null) {
                                 moveAfterExamples = new ContentCollection();
                              }

                              moveAfterExamples.add(content);
                           }
                           break;

                        default:
                           break;
                     }
                  }

                  ++index;
               }

               // Each moved item came from after firstExample, so removing it does not shift the
               // slots in front. For example, [A, E1, N1, E2, N2] becomes [A, N1, E1, E2, N2] and
               // then [A, N1, N2, E1, E2].
               if (moveBeforeExamples != null) {
                  int offset = 0;

                  for(iterator = moveBeforeExamples.iterator(); iterator.hasNext(); ++offset) {
                     Content content = (Content)iterator.next();
                     sense.getContents().remove(content);
                     sense.getContents().add(firstExample + offset, content);
                  }
               }

               // Without an example there is nothing to move after, and the items stay put.
               if (moveAfterExamples != null && firstExample >= 0) {
                  // take the moved items out first so the last example's position is final
                  iterator = moveAfterExamples.iterator();

                  while(iterator.hasNext()) {
                     Content content = (Content)iterator.next();
                     sense.getContents().remove(content);
                  }

                  int lastExample = 0;
                  int position = 0;
                  iterator = sense.getContents().iterator();

                  while(iterator.hasNext()) {
                     Content content = (Content)iterator.next();
                     if (content instanceof Example) {
                        lastExample = position;
                     }

                     ++position;
                  }

                  // For example, with N1 and N2 to move in [N1, N2, E1, B, E2], removal leaves
                  // [E1, B, E2]. lastExample is then 2, so the items go in at 3 and 4, giving [E1,
                  // B, E2, N1, N2].
                  int offset = 1;
                  iterator = moveAfterExamples.iterator();

                  while(iterator.hasNext()) {
                     Content content = (Content)iterator.next();
                     sense.getContents().add(lastExample + offset, content);
                     ++offset;
                  }
               }
            }
         }
      }

      // Tail items whose AFTER_SENSES rule says MOVE_BEFORE_SENSES are appended to the end of the
      // head contents.
      if (entry.hasTailContents()) {
         Iterator iterator = entry.getTailContents().iterator();

         while(iterator.hasNext()) {
            Content content = (Content)iterator.next();
            FieldLabels fieldLabels = this.resolveRule(content);
            if (fieldLabels != null) {
               MoveTarget location = fieldLabels.getPlacements().getMove(SenseLocation.AFTER_SENSES);
               switch (location) {
                  case MOVE_BEFORE_SENSES:
                     entry.getHeadContents().add(content);
                     removeCollection.add(content);
                     break;
                  default:
                     break;
               }
            }
         }

         iterator = removeCollection.iterator();

         while(iterator.hasNext()) {
            Content content = (Content)iterator.next();
            entry.getTailContents().remove(content);
         }

         removeCollection.clear();
      }

   }

   /**
    * Notes are looked up by type and relations by key, both in the project's label list. Every
    * other content yields null, and the relocation passes never move items with no rule.
    */
   private FieldLabels resolveRule(Content content) {
      if (content instanceof Note) {
         return this.getProject().getLabelList().findByTypeAndName(SenseType.NOTE, ((Note)content).getType());
      } else if (content instanceof OtherContent) {
         return null;
      } else {
         return content instanceof Relation ? this.getProject().getLabelList().findByTypeAndName(SenseType.RELATION, ((Relation)content).getKey()) : null;
      }
   }

   /**
    * Only Relation contents are handled. A numbered "E" or "S" name is tried as a list position
    * first, then the whole name is tried as an entry id, and finally relationTargetsByName is
    * consulted. If all three fail, the target is left as it was.
    */
   private void resolveRelationTarget(Content content) {
      if (content instanceof Relation) {
         Relation relation = (Relation)content;
         String relationName = relation.getName();
         // The name counts as numbered when everything after its first character is numeric, as in
         // "E12" or "S3". A null or empty name is tested as the empty string.
         boolean hasNumber = StringUtils.isNumeric(StringUtils.hasText(relationName) ? relationName.substring(1) : "");
         Object target = null;
         if (hasNumber) {
            int number = StringUtils.extractNumber(relationName);
            if (relationName.startsWith("E")) {
               target = this.getEntry(number);
            } else if (relationName.startsWith("S")) {
               target = this.getSense(number);
            }
         }

         // Numbered names with another first letter, or positions out of range, fall through to
         // the id lookup.
         if (target == null) {
            target = this.findEntryById(relationName);
         }

         if (target != null) {
            relation.setTarget(target);
         } else {
            if (this.relationTargetsByName != null) {
               target = this.relationTargetsByName.get(relationName);
            }

            if (target != null) {
               relation.setTarget(target);
            }
         }

      }
   }

   /**
    * Creates the headword entry for this writing system on first use; a value with semicolons
    * yields one item per part.
    */
   private void addIndexItems(Sense ws, LexSense xsense, String value) {
      Entry entry = this.getHeadwordList().findBySense(ws);
      if (entry == null) {
         entry = this.addHeadword(ws);
      }

      // The value is trimmed and then normalized before splitting. For example, "cat; dog" gives
      // "cat" and "dog", and addIndexItem trims each part again.
      String safeValue = StringUtils.normalize(value.trim());
      if (safeValue.contains(";")) {
         Iterator iterator = StringUtils.split(safeValue, ';').iterator();

         while(iterator.hasNext()) {
            String v = (String)iterator.next();
            this.addIndexItem(xsense, entry, v);
         }
      } else {
         this.addIndexItem(xsense, entry, safeValue);
      }

   }

   private void addIndexItem(LexSense xsense, Entry entry, String value) {
      value = value.trim();
      // Empty parts, such as the one between two adjacent semicolons, are dropped here along with
      // values that isIndexable rejects.
      if (StringUtils.hasText(value) && this.isIndexable(value)) {
         entry.addItemWithSense(value, xsense);
      }

   }

   /**
    * An out-of-range index returns null instead of throwing, which lets resolveRelationTarget fall
    * back to the id lookup.
    */
   public LexEntry getEntry(int index) {
      return index >= 0 && index < this.entries.size() ? (LexEntry)this.entries.get(index) : null;
   }

   public LexEntry getPublishedEntry(int index) {
      return index >= 0 && index < this.publishedEntries.size() ? (LexEntry)this.publishedEntries.get(index) : null;
   }


   /**
    * Built once on the first call, so later changes to these settings are not seen. The digits are
    * appended after any configured characters.
    */
   private String getIndexExcludedPrefixes() {
      if (this.ignoredIndexPrefixes == null) {
         this.ignoredIndexPrefixes = "";
         if (this.getFormatSettings().getStore().getBoolean("omit-index-items-starting-with")) {
            this.ignoredIndexPrefixes = this.ignoredIndexPrefixes + this.getFormatSettings().getStore().getString("omit-index-items-starting-with-chars");
         }

         if (this.getFormatSettings().getStore().getBoolean("omit-index-items-starting-with-digit")) {
            this.ignoredIndexPrefixes = this.ignoredIndexPrefixes + "0123456789";
         }
      }

      return this.ignoredIndexPrefixes;
   }

   /**
    * Returns the first writing system marked with the "summary-gloss" property, in list order.
    */
   public Sense findSummaryGloss() {
      Iterator iterator = this.getWritingSystems().iterator();

      Sense ws;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         ws = (Sense)iterator.next();
      } while(!ws.getProperties().hasProperty("summary-gloss"));

      return ws;
   }

   /**
    * Counts only writing systems that are indexed, visible and have a headword entry, in
    * writing-system order. For example, with systems [A shown, B hidden, C shown], index 1 returns
    * C's entry. An index past the last match returns null.
    */
   public Entry getVisibleHeadword(int index) {
      Entry entry = null;
      int count = 0;

      for(int i = 0; i < this.getWritingSystems().size() && entry == null; ++i) {
         Sense ws = this.getWritingSystems().get(i);
         if (ws.isIndexed() && ws.isVisible()) {
            Entry found = this.getHeadwordList().findBySense(ws);
            if (found != null) {
               if (count == index) {
                  entry = found;
               }

               ++count;
            }
         }
      }

      return entry;
   }

   public HeadwordList getHeadwordList() {
      return this.headwords;
   }

   public List getPublishedEntries() {
      return this.publishedEntries;
   }

   public Sense getPrimaryWritingSystem() {
      return this.writingSystems.getPrimary();
   }

   /**
    * Counts headword entries rather than writing systems. The result matches getVisibleHeadword's
    * range as long as each system has at most one entry.
    */
   public int countVisibleHeadwords() {
      int count = 0;
      Iterator iterator = this.headwords.iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         Sense ws = entry.getWritingSystem();
         if (ws.isIndexed() && ws.isVisible()) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Returns null for any id that was not registered by addEntry.
    */
   public LexEntry findEntryById(String id) {
      Object result = this.entriesById != null ? this.entriesById.get(id) : null;
      return result != null ? (LexEntry)result : null;
   }

   public LexSense getSense(int index) {
      return index >= 0 && index < this.senses.size() ? (LexSense)this.senses.get(index) : null;
   }

   /**
    * The target is cleared first, then the five load steps run in this order, each reading the
    * same settings store.
    */
   @Override
   protected void initialize(ExportTarget target) {
      SettingsStore store = this.getFormatSettings().getStore();
      target.clear();
      this.loadEntries(target, store);
      this.loadSenses(target, store);
      this.loadHeadwords(target, store);
      this.loadIndex(target, store);
      this.loadRelations(target, store);
   }

   public List getSenses() {
      return this.senses;
   }

   public ExportFormat getOutputType() {
      return this.outputType;
   }


   public LabelList getIndexer() {


      return this.indexer;
   }

   public Sense getWritingSystem(String name) {
      return this.writingSystems.findByName(name);
   }

   public WritingSystemList getWritingSystems() {
      return this.writingSystems;
   }

   /**
    * True once two or more writing systems include the vernacular role.
    */
   public boolean hasMultipleVernacularSystems() {
      boolean found = false;
      int counter = 0;

      for(Iterator iterator = this.getWritingSystems().iterator(); iterator.hasNext(); ) {
         Sense sense = (Sense)iterator.next();
         if (sense.getRoles().contains(WritingSystemType.VERNACULAR)) {
            ++counter;
         }
      }

      if (counter > 1) {
         found = true;
      }

      return found;
   }

   public boolean hasVernacular() {
      return this.getPrimaryWritingSystem() != null;
   }

   public boolean hasSummaryGloss() {
      return this.findSummaryGloss() != null;
   }

   /**
    * Does nothing if a system is already marked. The first choice is a system that has a headword
    * and is indexed. The fallback is a non-vernacular system with a headword that is not tagged
    * "fonipa". If neither exists, nothing is marked.
    */
   public void chooseSummaryGloss() {
      if (!this.hasSummaryGloss()) {
         Sense choice = null;
         Iterator iterator = this.getWritingSystems().iterator();

         while(iterator.hasNext()) {
            Sense item = (Sense)iterator.next();
            if (item.hasHeadword() && item.isIndexed()) {
               choice = item;
               break;
            }
         }

         if (choice == null) {
            iterator = this.getWritingSystems().iterator();

            while(iterator.hasNext()) {
               Sense item = (Sense)iterator.next();
               if (item.hasHeadword() && !item.isVernacular() && !item.getTags().contains("fonipa")) {
                  choice = item;
                  break;
               }
            }
         }

         if (choice != null) {
            choice.getProperties().setProperty("summary-gloss", true);
         }
      }

   }

   public boolean isIndexable(String value) {
      // Stores -1 when the option is off, so the setting is read only once. A configured limit of
      // 0 keeps the field at zero, so it is re-read on every call and never limits anything.
      if (this.maxIndexItemLength == 0) {
         this.maxIndexItemLength = this.getFormatSettings().getStore().getBoolean("omit-index-items-longer-than") ? this.getFormatSettings().getStore().getInt("omit-index-items-longer-than-number") : -1;
      }

      boolean indexable;
      // For example, with a limit of 10, the 11-character "abcdefghijk" is rejected.
      if (this.maxIndexItemLength > 0 && value.length() > this.maxIndexItemLength) {
         indexable = false;
      } else {
         indexable = true;
      }

      if (indexable) {
         // Expects a value with at least one character, since it takes the first one. For example,
         // with the digit option on, "3rd" is rejected.
         String first = value.substring(0, 1);
         indexable = !this.getIndexExcludedPrefixes().contains(first);
      }

      return indexable;
   }

   public boolean hasEntries() {
      return !this.getEntries().isEmpty();
   }

   /**
    * Only references with a pattern are processed. Each digit run in the text is a position in the
    * senses or the entries, depending on the headword entry's index type, and out-of-range
    * positions are skipped.
    */
   public void addIndexReferences(Entry entry, IndexRef indexRef) {
      if (indexRef.hasPattern()) {
         Matcher matcher = this.numberPattern.matcher(indexRef.getText());

         while(matcher.find()) {
            // A digit run too long for an int makes parseInt throw NumberFormatException.
            int number = Integer.parseInt(matcher.group(1));
            if (number >= 0) {
               switch (entry.getIndexType()) {
                  case SENSE_INDEX:
                     if (number < this.senses.size()) {
                        indexRef.getSenseTargets().add(this.senses.get(number));
                     }
                     break;
                  case ENTRY_INDEX:
                     if (number < this.entries.size()) {
                        indexRef.getEntryTargets().add(this.entries.get(number));
                     }
               }
            }
         }

         // The reference is marked resolved even when no number found a target.
         indexRef.markResolved();
      }

   }

   /**
    * Relocates each entry's contents in entry order; see relocateNotes.
    */
   public void relocateAllNotes() {
      Iterator iterator = this.getEntries().iterator();

      while(iterator.hasNext()) {
         LexEntry entry = (LexEntry)iterator.next();
         this.relocateNotes(entry);
      }

   }

   /**
    * The processed flag makes this run once per entry. It resolves head contents, then each
    * sense's contents and sub-contents, then tail contents.
    */
   public void resolveEntryRelations(LexEntry entry) {
      if (!entry.isProcessed()) {
         Iterator contIt;
         if (entry.hasHeadContents()) {
            contIt = entry.getHeadContents().iterator();

            while(contIt.hasNext()) {
               Content cont = (Content)contIt.next();
               this.resolveRelationTarget(cont);
            }
         }

         contIt = entry.getSenseList().iterator();

         // This loop runs exactly once, because the break after marking the entry processed always
         // leaves it.
         while(true) {
            while(contIt.hasNext()) {
               LexSense sense = (LexSense)contIt.next();
               Iterator contIt2;
               Content cont;
               if (sense.hasContent()) {
                  contIt2 = sense.getContents().iterator();

                  while(contIt2.hasNext()) {
                     cont = (Content)contIt2.next();
                     this.resolveRelationTarget(cont);
                  }
               }

               if (sense.hasSubContents()) {
                  contIt2 = sense.getSubContents().iterator();

                  while(contIt2.hasNext()) {
                     cont = (Content)contIt2.next();
                     this.resolveRelationTarget(cont);
                  }
               }
            }

            if (entry.hasTailContents()) {
               contIt = entry.getTailContents().iterator();

               while(contIt.hasNext()) {
                  Content cont = (Content)contIt.next();
                  this.resolveRelationTarget(cont);
               }
            }

            entry.setProcessed(true);
            break;
         }
      }

   }

   public boolean isFlexXhtml() {
      return this.outputType == ExportFormat.FLEX_XHTML;
   }

   /**
    * A writing system that is already vernacular is left alone; the first vernacular one becomes
    * primary and moves to the front.
    */
   public void makeVernacular(Sense ws) {
      if (ws != null && !ws.isVernacular()) {
         ws.setRole(WritingSystemType.VERNACULAR);
         // ws is already counted as vernacular here, so the check passes only when it is the sole
         // vernacular system.
         if (!this.hasMultipleVernacularSystems()) {
            ws.setPrimary(true);
            this.writingSystems.remove(ws);
            this.writingSystems.insert(0, ws);
         }
      }

   }


   public void setTitle(String title) {
      this.title = title;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setCrossReferencesEnabled(boolean enabled) {
      this.crossReferencesEnabled = enabled;
   }

   public boolean isCrossReferencesEnabled() {
      return this.crossReferencesEnabled;
   }

   public boolean isIncludeSenses() {
      return this.includeSenses;
   }

   public LanguageMap getLanguages() {
      return this.languages;
   }

   public void setIncludeSenses(boolean include) {
      this.includeSenses = include;
   }

   /**
    * The format styles are reapplied only when the output type actually changes.
    */
   public void setOutputType(ExportFormat outputType) {
      if (this.outputType != outputType) {
         this.outputType = outputType;
         StyleRules.applyFormat(this.getFormatSettings(), outputType);
      }
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   @Override
   public AppSettings getContext() {
      return this.formatSettings;
   }

   /**
    * An entry is published when it is not marked unpublished and one of its lexical forms has
    * gloss text. For example, with [a, b unpublished, c], a gets published index 0 and c gets 1.
    */
   public void collectPublishedEntries() {
      int index = 0;
      Iterator iterator = this.getEntries().iterator();


      while(iterator.hasNext()) {
         LexEntry entry = (LexEntry)iterator.next();
         if (!entry.isUnpublished() && entry.getLexicalForms().hasNonEmptyGloss()) {
            this.publishedEntries.add(entry);
            entry.setPublishedIndex(index);
            ++index;
         }
      }

   }

   /**
    * The index is taken before the add, so it equals the entry's position in the list.
    */
   public LexEntry addEntry(String id) {
      LexEntry entry = new LexEntry();
      entry.setId(id);
      entry.setIndex(this.entries.size());
      this.entries.add(entry);
      if (this.indexesById() && StringUtils.hasText(id)) {
         this.entriesById.put(id, entry);
      }

      return entry;
   }

   /**
    * The headword number is its position in the headword list at the time it is added.
    */
   public Entry addHeadword(Sense sense) {
      Entry entry = new Entry(sense, this.headwords.size());
      this.headwords.add(entry);
      return entry;
   }

   /**
    * A new vernacular system becomes primary at the front when no vernacular exists; otherwise it
    * goes before the first existing vernacular one.
    */
   public Sense getOrAddWritingSystem(String name, EnumSet roles) {
      Sense ws = this.getWritingSystem(name);
      if (ws == null) {
         ws = new Sense(name);

         ws.setRoles(roles);
         if (ws.isVernacular()) {
            if (!this.hasVernacular()) {
               this.writingSystems.insert(0, ws);
               ws.setPrimary(true);
            } else {
               // If findDefault finds nothing, the new system is appended at the end instead.
               Sense firstVernacular = this.writingSystems.findDefault();
               if (firstVernacular != null) {
                  this.writingSystems.insert(this.writingSystems.indexOf(firstVernacular), ws);
               } else {
                  this.writingSystems.append(ws);
               }

               ws.setPrimary(false);
            }
         } else {
            this.writingSystems.append(ws);
         }

         // A headword entry is created only together with a new system. An existing system is
         // returned unchanged and the roles argument is ignored.
         if (ws.hasHeadword()) {
            this.addHeadword(ws);
         }
      }

      return ws;
   }

   public Sense getOrAddWritingSystemWithFlag(String name, WritingSystemType role) {
      EnumSet roles = EnumSet.noneOf(WritingSystemType.class);
      roles.add(role);

      return this.getOrAddWritingSystem(name, roles);
   }

   /**
    * Nothing happens when cross-references are disabled or there is no sense. Each system that has
    * a headword and is indexed contributes the sense's gloss for that system, which may be
    * replaced by a sort-key override or backed up by a fallback gloss.
    */
   public void addToIndexes(LexEntry entry, LexSense xsense) {
      if (this.isCrossReferencesEnabled() && xsense != null) {
         Iterator iterator = this.getWritingSystems().iterator();

         while(iterator.hasNext()) {
            Sense ws = (Sense)iterator.next();
            if (ws.hasHeadword() && ws.isIndexed()) {
               String gloss = xsense.getGlosses().getGlossFor(ws);
               String target;
               if (xsense.hasSortKeyOverride()) {
                  target = xsense.getSortKeys().getGlossFor(ws);
                  if (StringUtils.hasText(target)) {
                     // For example, a sort key " running " gives "running", while "*" empties the
                     // gloss. An emptied gloss can still be filled by the fallback gloss below.
                     if (target.trim().equals("*")) {
                        gloss = "";
                     } else {
                        gloss = target.trim();
                     }
                  }
               }

               if (StringUtils.isEmpty(gloss) && xsense.hasFallbackGloss()) {
                  gloss = xsense.getFallbackGlosses().getGlossFor(ws);
               }

               if (StringUtils.hasText(gloss)) {
                  this.addIndexItems(ws, xsense, gloss);
               }
            }
         }
      }

   }

   /**
    * Collects the distinct lowercased first characters of primary-system headwords that are
    * letters. The order comes from a HashSet, so it is unspecified.
    */
   public List getLeadingLetters() {
      Sense ws = this.getPrimaryWritingSystem();
      Set letters = new HashSet();
      Iterator iterator = this.getEntries().iterator();

      while(iterator.hasNext()) {
         LexEntry entry = (LexEntry)iterator.next();
         String headword = entry.getLexicalForms().getGlossFor(ws);
         if (StringUtils.hasText(headword)) {
            String first = headword.substring(0, 1);
            if (StringUtils.hasText(first) && Character.isLetter(first.charAt(0))) {
               letters.add(first.toLowerCase());
            }
         }
      }

      String[] strings = (String[])letters.toArray(new String[letters.size()]);
      return new LinkedList(Arrays.asList(strings));
   }

   public FormatSettings getFormatSettings() {
      return this.formatSettings;
   }

   public List getEntries() {
      return this.entries;
   }
}
