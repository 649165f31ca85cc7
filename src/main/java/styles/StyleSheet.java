package styles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of styles and the headings (titles) that group them.
 */
public class StyleSheet implements Iterable<Style> {
	private final List<Style> items = new ArrayList<>();

	@Override
	public Iterator<Style> iterator() {
		return items.iterator();
	}

	public int size() {
		return items.size();
	}

	public int indexOf(Style item) {
		return items.indexOf(item);
	}

	public void add(int index, Style item) {
		items.add(index, item);
	}

	public void remove(Style item) {
		items.remove(item);
	}

	/**
	 * The style with this selector, or null.
	 */
	public Style getStyle(String selector) {
		for (Style item : items) {
			// Headings are skipped, so an empty selector never finds a heading and a null selector
			// is never dereferenced.
			if (!item.isTitle() && item.getSelector().equals(selector)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Appends a style. The CSS text, such as "color: red; font-size: 12px;", gives its
	 * declarations; an empty category adds none. A style the sheet holds already is returned as it is.
	 */
	public Style addEntry(String selector, String label, String css, String category) {
		// With a duplicate selector the existing style is kept, and the new label, CSS and
		// category are dropped.
		Style style = getStyle(selector);
		if (style != null) {
			return style;
		}
		style = new Style(selector);
		style.setLabel(label);
		if (category != null && !category.isEmpty()) {
			style.addCategory(category);
		}
		// Example: "color: red; font-size: 12px;" gives color=red and font-size=12px. The CSS must
		// not be null; an empty part, such as the one after the last semicolon, adds nothing.
		for (String part : css.split(";")) {
			int colon = part.indexOf(':');
			// Parts with no colon, or with the colon first and no property name, are ignored.
			if (colon > 0) {
				style.addDeclaration(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
			}
		}
		// A new style built here is already marked modified whenever it got a declaration.
		items.add(style);
		return style;
	}

	/**
	 * Appends a heading with this label.
	 */
	public Style createEntry(String label) {
		// Adds the heading after everything already in the sheet.
		return insertEntry(items.size(), label);
	}

	/**
	 * Inserts a heading with this label at the index.
	 */
	public Style insertEntry(int index, String label) {
		// The empty selector is what makes this item a heading.
		Style title = new Style("");
		title.setLabel(label);
		items.add(index, title);
		return title;
	}

	/**
	 * True if the category has a heading with this label.
	 */
	public boolean hasStyle(String category, String label) {
		for (Style item : items) {
			// Exact label match on headings only; styles with that label do not count.
			if (item.isTitle() && item.hasCategory(category) && item.getLabel().equals(label)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first heading of the category whose label ends with the text, or null.
	 */
	public Style getTitle(String category, String labelEnd) {
		for (Style item : items) {
			if (item.isTitle() && item.hasCategory(category) && item.getLabel().endsWith(labelEnd)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * True if the category has a heading whose label ends with the text.
	 */
	public boolean hasEntry(String category, String labelEnd) {
		return getTitle(category, labelEnd) != null;
	}

	/**
	 * The first item with this label, or null.
	 */
	public Style findByLabel(String label) {
		// Searches headings and styles alike, in sheet order.
		for (Style item : items) {
			if (item.getLabel().equals(label)) {
				return item;
			}
		}
		return null;
	}
}
