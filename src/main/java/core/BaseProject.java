package core;

import app.config.AppSettings;
import app.format.Project;
import app.lexicon.ContentCollection;
import app.lexicon.Entry;
import app.lexicon.HeadwordList;
import app.lexicon.IndexItem;
import app.lexicon.IndexRef;
import app.lexicon.LexEntry;
import app.lexicon.LexSense;
import app.lexicon.Relation;
import app.settings.SettingsStore;
import export.ExportTarget;

import java.util.Iterator;
import java.util.List;

/**
 * A project with its settings (the context) and its format project, exported by load steps that
 * fill an {@link ExportTarget}: published entries, senses, headword indexes of indexed visible
 * writing systems, their index items with resolved references, and resolved relations.
 */
public abstract class BaseProject {

	private final Project project = new Project(this);

	public abstract AppSettings getContext();

	public Project getProject() {
		return project;
	}

	public abstract List getEntries();

	public abstract List getSenses();

	public abstract List getPublishedEntries();

	public abstract HeadwordList getHeadwordList();

	public abstract void resolveEntryRelations(LexEntry entry);

	public abstract void addIndexReferences(Entry entry, IndexRef indexRef);

	protected abstract void initialize(ExportTarget target);

	/**
	 * Runs the export steps into the target, which is cleared first.
	 */
	public void export(ExportTarget target) {
		initialize(target);
	}

	/**
	 * Entries are kept in a map by their id.
	 */
	protected boolean indexesById() {
		return true;
	}

	protected void loadEntries(ExportTarget target, SettingsStore store) {
		// Only published entries are exported. getEntries holds all entries and is used for
		// relations.
		target.getEntries().addAll(getPublishedEntries());
	}

	protected void loadSenses(ExportTarget target, SettingsStore store) {
		target.getSenses().addAll(getSenses());
	}

	protected void loadHeadwords(ExportTarget target, SettingsStore store) {
		for (Iterator i = getHeadwordList().iterator(); i.hasNext();) {
			Entry entry = (Entry) i.next();
			// A headword index is exported only when its writing system is both indexed and
			// visible.
			if (entry.getWritingSystem().isIndexed() && entry.getWritingSystem().isVisible()) {
				target.getHeadwords().add(entry);
			}
		}
	}

	/**
	 * The items of the exported headword indexes; their unresolved references are resolved.
	 */
	protected void loadIndex(ExportTarget target, SettingsStore store) {
		// Reads the headwords already in the target, so loadHeadwords must run first. Otherwise no
		// index items are exported.
		for (Iterator i = target.getHeadwords().iterator(); i.hasNext();) {
			Entry entry = (Entry) i.next();
			for (Iterator j = entry.getItems().iterator(); j.hasNext();) {
				IndexItem item = (IndexItem) j.next();
				target.getIndex().add(item);
				// Every item is exported, but only items that have references get them resolved.
				if (item.hasRefs()) {
					for (Iterator k = item.getRefs().iterator(); k.hasNext();) {
						Object ref = k.next();
						// Only IndexRef references are resolved. Other kinds are skipped.
						if (ref instanceof IndexRef) {
							addIndexReferences(entry, (IndexRef) ref);
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves the relations of every entry and exports those that found their target.
	 */
	protected void loadRelations(ExportTarget target, SettingsStore store) {
		// All entries, not only the published ones, have their relations resolved.
		for (Iterator i = getEntries().iterator(); i.hasNext();) {
			LexEntry entry = (LexEntry) i.next();
			// Must come before addRelations, which keeps only relations that have a target.
			resolveEntryRelations(entry);
			addRelations(target, entry.getHeadContents());
			for (Iterator j = entry.getSenseList().iterator(); j.hasNext();) {
				LexSense sense = (LexSense) j.next();
				addRelations(target, sense.getContents());
				addRelations(target, sense.getSubContents());
			}
			addRelations(target, entry.getTailContents());
		}
	}

	private static void addRelations(ExportTarget target, ContentCollection contents) {
		for (Iterator i = contents.iterator(); i.hasNext();) {
			Object content = i.next();
			// Relations without a target are left out of the export.
			if (content instanceof Relation && ((Relation) content).hasTarget()) {
				target.getRelations().add(content);
			}
		}
	}
}
