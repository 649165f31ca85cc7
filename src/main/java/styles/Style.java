package styles;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of a style sheet: a style with a selector and its declarations, or, without a
 * selector, a heading (title) that groups the styles after it.
 */
public class Style {
	private final String selector;
	/**
	 * Starts empty rather than null, so a heading or style made without a label still compares
	 * cleanly.
	 */
	private String label = "";
	private final List<String> categories = new ArrayList<>();
	private final List<StyleDeclaration> declarations = new ArrayList<>();
	private StyleType type;
	private boolean editable;
	private boolean modified;
	private boolean isDefault;

	public Style(String selector) {
		this.selector = selector;
	}

	/**
	 * A copy of a style with its own declarations.
	 */
	public Style(Style other) {
		// Each declaration is copied, so editing the copy leaves the original's values alone.
		this(other.selector);
		label = other.label;
		categories.addAll(other.categories);
		for (StyleDeclaration decl : other.declarations) {
			declarations.add(new StyleDeclaration(decl.getProperty(), decl.getValue()));
		}
		type = other.type;
		editable = other.editable;
		// The modified flag is not copied, so a copy starts unmodified.
		isDefault = other.isDefault;
	}

	public String getSelector() {
		return selector;
	}

	public boolean isTitle() {
		// Null and empty selectors both mark a heading; StyleSheet builds headings with an empty
		// selector.
		return selector == null || selector.isEmpty();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void addCategory(String category) {
		categories.add(category);
	}

	public boolean hasCategory(String category) {
		return categories.contains(category);
	}

	/**
	 * Sets a property; a property the style already has takes the new value.
	 */
	public void addDeclaration(String property, String value) {
		// Properties match exactly, so each property occurs at most once and keeps its first
		// position.
		for (StyleDeclaration decl : declarations) {
			if (decl.getProperty().equals(property)) {
				decl.setValue(value);
				// The style is marked modified even when the new value equals the old one.
				modified = true;
				return;
			}
		}
		declarations.add(new StyleDeclaration(property, value));
		modified = true;
	}

	public List<StyleDeclaration> getDeclarations() {
		return declarations;
	}

	/**
	 * The value of a property, or null when the style does not set it.
	 */
	public String getValueFor(String property) {
		for (StyleDeclaration decl : declarations) {
			if (decl.getProperty().equals(property)) {
				return decl.getValue();
			}
		}
		return null;
	}

	public void setType(StyleType type) {
		this.type = type;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean value) {
		isDefault = value;
	}
}
