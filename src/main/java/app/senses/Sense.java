package app.senses;

import app.settings.SettingsStore;
import app.settings.StringTable;
import app.settings.TextDirection;
import app.settings.TextWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import writing.WritingSystemType;

/**
 * A writing system: a language (code such as "en" or "mrd-fonipa") with its roles in the
 * dictionary or the interface, its font and direction, and what the lexicon records about it.
 */
public class Sense {

	private final String code;
	/**
	 * Starts empty; setRoles copies into a fresh set instead of keeping the caller's set.
	 */
	private EnumSet<WritingSystemType> roles = EnumSet.noneOf(WritingSystemType.class);
	private boolean primary = false;
	private boolean visible = true;
	private boolean indexed;
	private boolean modified = false;
	private String fontFamily;
	private int fontRelativeSize = 100;
	private TextDirection textDirection;
	private String keyboardId;
	private List leadingLetters;
	private final Properties properties = new Properties();
	private final SettingsStore features = new SettingsStore();
	private final StringTable displayNames = new StringTable();
	private final StringTable abbreviations = new StringTable();
	private final TextWriter writer = new TextWriter();

	/**
	 * A phonetic ("fonipa") writing system has no index unless the app definition gives it one.
	 */
	public Sense(String code) {
		this.code = code;
		// Only a whole "fonipa" subtag counts: "mrd-fonipa" gets no index, "mrd-fonipax" does.
		this.indexed = !getTags().contains("fonipa");
	}

	public String getCode() {
		return code;
	}

	/**
	 * The code as used in style selectors: characters other than letters, digits, '-' and '_'
	 * become '_'.
	 */
	public String getId() {
		// Example: "en-GB.x" gives "en-GB_x". Letters outside A-Z also become '_', so "a.b" and
		// "a_b" share an id.
		return code.replaceAll("[^A-Za-z0-9_-]", "_");
	}

	/**
	 * The name of the style sheet headings of this writing system.
	 */
	public String getKey() {
		// For the code "en" this is "-en".
		return "-" + getId();
	}

	/**
	 * The subtags of the code, e.g. "mrd", "fonipa" for "mrd-fonipa".
	 */
	public List getTags() {
		// A new list on each call, so callers may change it freely; a code without '-' gives one
		// tag.
		return new ArrayList(Arrays.asList(code.split("-")));
	}

	/**
	 * Returns the set itself; adding to it changes this writing system's roles.
	 */
	public EnumSet<WritingSystemType> getRoles() {
		return roles;
	}

	public void setRoles(EnumSet roles) {
		// A fresh set, so later changes to the given set do not reach this one.
		this.roles = EnumSet.noneOf(WritingSystemType.class);
		this.roles.addAll(roles);
	}

	/**
	 * Adds a role; the roles it already has are kept.
	 */
	public void setRole(WritingSystemType role) {
		roles.add(role);
	}

	public boolean isVernacular() {
		return roles.contains(WritingSystemType.VERNACULAR);
	}

	/**
	 * Gloss writing systems have a headword list: the index of the glosses.
	 */
	public boolean hasHeadword() {
		return roles.contains(WritingSystemType.GLOSS);
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * An enabled writing system is visible.
	 */
	public void setEnabled(boolean enabled) {
		this.visible = enabled;
	}

	public boolean isIndexed() {
		return indexed;
	}

	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Text is written out for writing systems the lexicon uses, as vernacular or gloss.
	 */
	public boolean isWritable() {
		return isVernacular() || hasHeadword();
	}

	public TextWriter getWriter() {
		return writer;
	}

	public boolean hasLeadingLetters() {
		// A null list and an empty list both mean there are no leading letters.
		return leadingLetters != null && !leadingLetters.isEmpty();
	}

	public List getLeadingLetters() {
		return leadingLetters;
	}

	public void setLeadingLetters(List leadingLetters) {
		this.leadingLetters = leadingLetters;
	}

	public Properties getProperties() {
		return properties;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/**
	 * Font size in percent of the normal size.
	 */
	public int getFontRelativeSize() {
		return fontRelativeSize;
	}

	public void setFontRelativeSize(int fontRelativeSize) {
		this.fontRelativeSize = fontRelativeSize;
	}

	public TextDirection getTextDirection() {
		return textDirection;
	}

	public void setTextDirection(TextDirection textDirection) {
		this.textDirection = textDirection;
	}

	public void setKeyboardId(String keyboardId) {
		this.keyboardId = keyboardId;
	}

	public SettingsStore getFeatures() {
		return features;
	}

	public StringTable getDisplayNames() {
		return displayNames;
	}

	public StringTable getAbbreviations() {
		return abbreviations;
	}

	/**
	 * Named flags of a writing system, e.g. "summary-gloss".
	 */
	public static class Properties {
		private final Map<String, Boolean> values = new HashMap<String, Boolean>();

		public boolean hasProperty(String name) {
			Boolean value = values.get(name);
			// A name never set, or set to false, reads as false.
			return value != null && value;
		}

		public void setProperty(String name, boolean value) {
			values.put(name, value);
		}
	}
}
