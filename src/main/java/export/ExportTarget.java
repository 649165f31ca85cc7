package export;

import java.util.ArrayList;
import java.util.List;

/**
 * What a project exports: its entries, senses, headword indexes, index items and resolved
 * relations, filled by the project's load steps.
 */
public class ExportTarget {
	/**
	 * Raw lists, filled directly through the getters by the load steps.
	 */
	private final List entries = new ArrayList();
	private final List senses = new ArrayList();
	private final List headwords = new ArrayList();
	private final List index = new ArrayList();
	private final List relations = new ArrayList();

	/**
	 * Empties all five lists but keeps the list objects, so lists already returned by the getters
	 * stay in use.
	 */
	public void clear() {
		entries.clear();
		senses.clear();
		headwords.clear();
		index.clear();
		relations.clear();
	}

	public List getEntries() {
		return entries;
	}

	public List getSenses() {
		return senses;
	}

	public List getHeadwords() {
		return headwords;
	}

	public List getIndex() {
		return index;
	}

	public List getRelations() {
		return relations;
	}
}
