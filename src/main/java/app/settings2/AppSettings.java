/*
 * Holds an app's configurable settings: colors and themes, styles, fonts, interface languages,
 * input buttons, image lists and several stores. initDefaults fills most fields, so most getters
 * return null until a subclass has called it. A few objects (bookmark store, update channel,
 * launch screen) are instead created on first access. Color and style lookups chain together:
 * getStyleValue reads a property from a style in the style sheet and passes it to resolveColor,
 * which maps named colors through mainColors for a given theme. Subclasses supply the font size
 * bounds that setFontSize and the increment methods clamp against.
 */
package app.settings2;

import app.settings.AccessSettings;
import app.settings.AudioDownloadMode;
import app.settings.BookmarkStore;
import app.settings.BundleStore;
import app.settings.CacheConfig;
import app.settings.DirectionConfig;
import app.settings.FileCache;
import app.settings.FirebaseSettings;
import app.settings.FontConfig;
import app.settings.InputButtonRow;
import app.settings.InputButtons;
import app.settings.LaunchScreen;
import app.settings.ScriptureStore;
import app.settings.SettingsStore;
import app.settings.TextDirection;
import app.settings.UpdateChannel;
import app.settings.VolumeList;

import colors.Color;
import colors.ColorSet;
import colors.ColorThemeEntry;
import colors.ColorThemeList;

import app.writing.WritingSystemDefs;

import app.project.ProjectFileStore;

import app.files.FileStore;
import app.files.LinkResolver;

import app.theme.ThemeSettings;

import styles.Style;
import styles.StyleSheet;

import util.StringUtils;

import app.senses.Sense;
import language.WritingSystemList;
import writing.WritingSystemType;

public abstract class AppSettings {
	private BookmarkStore bookmarkStore;
	private String currentBundleName;
	/**
	 * Starts at ColorThemeEntry.DEFAULT; the style overloads without a theme argument resolve
	 * colors against this value.
	 */
	private String colorTheme = ColorThemeEntry.DEFAULT;
	private BookmarkStore reviewStore;
	private SettingsStore settingsStore;
	private String programName;
	private StyleSheet styleSheet;
	private FileCache translationMappings;
	/**
	 * Kept within getMinFontSize..getMaxFontSize by the setters, but initDefaults writes 17
	 * directly without clamping.
	 */
	private int fontSizeValue;
	private int lineHeight;
	private FirebaseSettings firebaseSettings;
	private BundleStore bundleStore;
	private DirectionConfig textDirection;
	private VolumeList imageLists;
	private ScriptureStore scriptureStore;
	private WritingSystemDefs deepLinking;
	private FontConfig audioSources;
	private UpdateChannel updateChannel;
	private LaunchScreen launchScreen;
	private CacheConfig cacheConfig;
	private ColorThemeList colorThemes;
	private InputButtons inputButtons;
	private ColorSet mainColors;
	private FileStore keyboards;
	private LinkResolver lexicalModels;
	private ThemeSettings themeSettings;
	private ThemeSettings themeSettingsAlt;
	private AccessSettings accessSettings;
	private WritingSystemList interfaceLanguages;
	/**
	 * Stays 0 until setLastUpdated is called; nothing else here changes it.
	 */
	private long lastUpdated = 0;
	private ProjectFileStore fonts;

	/**
	 * Created lazily, so unlike most getters this never returns null, even before initDefaults.
	 */
	public BookmarkStore getBookmarkStore() {
		if (bookmarkStore == null) {
			bookmarkStore = new BookmarkStore();
		}
		return bookmarkStore;
	}

	/**
	 * Not lazy: returns null until initDefaults has run, and both trial-message flag methods
	 * depend on it.
	 */
	public BookmarkStore getReviewStoreSelf() {
		return reviewStore;
	}

	public SettingsStore getStore() {
		return settingsStore;
	}

	/**
	 * Must run before most other methods; for example, setInputButtons clears inputButtons and
	 * resolveColor reads mainColors, both of which are null otherwise. launchScreen and
	 * updateChannel are reset to null here so that their getters recreate them on next access.
	 */
	protected void initDefaults() {
		mainColors = new ColorSet("main");
		colorThemes = new ColorThemeList();
		programName = "";
		accessSettings = new AccessSettings();
		deepLinking = new WritingSystemDefs();

		scriptureStore = new ScriptureStore();
		fonts = new ProjectFileStore();

		fontSizeValue = 17;
		lineHeight = 120;

		keyboards = new FileStore();
		lexicalModels = new LinkResolver();
		themeSettings = new ThemeSettings();
		themeSettingsAlt = new ThemeSettings();
		settingsStore = new SettingsStore();
		firebaseSettings = new FirebaseSettings();
		imageLists = new VolumeList();
		imageLists.addVolume("launcher");
		imageLists.addVolume("notification");
		imageLists.addVolume("splash");
		imageLists.addVolume("ios-launcher");
		imageLists.addVolume("ios-splash");
		imageLists.addVolume("illustration");
		imageLists.addVolume("border");
		imageLists.addVolume("drawer");
		launchScreen = null;
		cacheConfig = new CacheConfig();
		inputButtons = new InputButtons();
		bundleStore = new BundleStore();
		textDirection = new DirectionConfig();
		audioSources = new FontConfig();
		updateChannel = null;
		styleSheet = new StyleSheet();
		interfaceLanguages = new WritingSystemList();
		translationMappings = new FileCache();

		// reviewStore is created only here, whereas bookmarkStore is created lazily by its getter.
		reviewStore = new BookmarkStore();
	}

	public boolean isTrialMessageShown() {
		// Passes false as the fallback for a flag that was never stored.
		return getReviewStoreSelf().getFlag("expiry-shown", false);
	}

	public boolean isLanguageEnabled(String language) {
		SettingsStore store = getStore();
		// A language counts as enabled when the settings store holds a key of exactly that name;
		// the stored value is not read.
		return store.hasKey(language);
	}

	public boolean isDarkTheme() {
		String theme = getColorTheme();
		// Matches "Dark" case-sensitively; a null or empty theme gives false without calling
		// equals.
		return StringUtils.hasText(theme) && theme.equals("Dark");
	}

	/**
	 * Builds an interface-role Sense for the code and appends it to interfaceLanguages. It also
	 * asks translationMappings for the key "Language_" plus the code, so "fr" gives "Language_fr".
	 * Duplicate codes are not checked here.
	 */
	public Sense createLanguageEntry(String codeName) {
		Sense sense = new Sense(codeName);
		sense.setRole(WritingSystemType.INTERFACE);
		getInterfaceLanguages().append(sense);
		getTranslationMappings().getMapping("Language_" + codeName);
		return sense;
	}

	/**
	 * Returns the raw declared value without the color resolution that getStyleValue applies, or
	 * "" when the style is absent.
	 */
	public String getStylePropertyValue(String key, String property) {
		Style style = getStyleSheet().getStyle(key);
		if (style != null) {
			return style.getValueFor(property);
		}
		return "";
	}

	/**
	 * Turns a color name into its value for the given theme, following chains of names. For
	 * example, "primary" might map to "accent" under "Dark", and "accent" to "#FF0000"; the
	 * recursive call then returns "#FF0000". Null or empty input is returned unchanged, and values
	 * already starting with '#' skip the lookup.
	 */
	public String resolveColor(String color, String colorTheme) {
		if (StringUtils.hasText(color)) {
			if (!color.startsWith("#")) {
				Color entry = getMainColors().findColor(color);
				if (entry != null) {
					String value = entry.getValue(colorTheme);
					// Stops when the value is a hex literal or maps back to the same name, which
					// prevents endless recursion on an entry that refers to itself.
					if (value.startsWith("#") || value.equals(color)) {
						color = value;
					} else {
						color = resolveColor(value, colorTheme);
					}
				}
			}
			// Names that did not end in a '#' value, including unknown ones, are passed through
			// StringUtils.normalize.
			if (!color.startsWith("#")) {
				color = StringUtils.normalize(color);
			}
		}
		return color;
	}

	public void setTrialMessageShown(boolean expiryShown) {
		getReviewStoreSelf().setFlag("expiry-shown", expiryShown);
	}

	public String getStyleValue(String key, String property, String colorTheme) {
		Style style = getStyleSheet().getStyle(key);
		return getStyleValue(style, property, colorTheme);
	}

	public String getStyleValue(String key, String property) {
		return getStyleValue(key, property, getColorTheme());
	}

	public String getStyleValue(Style style, String property) {
		return getStyleValue(style, property, getColorTheme());
	}

	/**
	 * A null style gives ""; otherwise the property value goes through resolveColor, so named
	 * colors come back resolved.
	 */
	public String getStyleValue(Style style, String property, String colorTheme) {
		if (style != null) {
			String value = style.getValueFor(property);
			return resolveColor(value, colorTheme);
		}
		return "";
	}

	/**
	 * Converts the string stored under "audio-download-mode" through AudioDownloadMode.fromValue;
	 * setAudioDownloadMode writes the matching string back under the same key.
	 */
	public AudioDownloadMode getAudioDownloadMode() {
		SettingsStore store = getStore();
		String mode = store.getString("audio-download-mode");
		return AudioDownloadMode.fromValue(mode);
	}

	public void setAudioDownloadMode(AudioDownloadMode mode) {
		SettingsStore store = getStore();
		store.putString("audio-download-mode", mode.getValue());
	}

	/**
	 * For "input-buttons", the stored value is parsed back into inputButtons before being
	 * returned, and written to the store again unchanged. This keeps the parsed rows in step with
	 * the store.
	 */
	public String getInputSetting(String key, String defValue) {
		if (key.equals("input-buttons")) {
			setInputButtons(settingsStore.getString(key, defValue));
		}
		return settingsStore.getString(key, defValue);
	}

	/**
	 * Stores the raw value first, then rebuilds inputButtons from scratch; clearing first stops
	 * rows from piling up across calls. Each non-empty row is split on spaces into buttons. The
	 * value must be non-null because trim is called on it.
	 */
	public void setInputButtons(String value) {
		SettingsStore store = getStore();
		store.putString("input-buttons", value);
		inputButtons.clear();
		String[] inputRows = StringUtils.stripSeparators(value.trim()).split("");
		for (String inputRow : inputRows) {
			inputRow = inputRow.trim();
			if (inputRow.isEmpty() == false) {
				InputButtonRow row = inputButtons.addRow();
				String[] buttons = inputRow.split(" ");
				for (String inputButton : buttons) {
					row.addButton(inputButton.trim());
				}
			}
		}
	}

	public void setColorTheme(String colorTheme) {
		this.colorTheme = colorTheme;
	}

	/**
	 * Returns a new Style, copied from the sheet's style when one exists, so adding font-family
	 * never alters the style sheet. The font comes from the current interface language, or
	 * "system" when getLanguage gives null.
	 */
	public Style getBundleSettings(String blockName) {
		Style existing = getStyleSheet().getStyle(blockName);
		Style style;
		if (existing == null) {
			style = new Style(blockName);
		} else {
			style = new Style(existing);
		}
		Sense sense = getLanguage();
		String fontFamily = (sense != null) ? sense.getFontFamily() : "system";
		style.addDeclaration("font-family", fontFamily);
		return style;
	}

	/**
	 * Builds a fresh list on each call holding only the enabled entries, so changing the result
	 * does not change colorThemes.
	 */
	public ColorThemeList getEnabledColorThemes() {
		ColorThemeList result = new ColorThemeList();
		for (ColorThemeEntry entry : colorThemes) {
			if (entry.isEnabled()) {
				result.add(entry);
			}
		}
		return result;
	}

	public void setBundleName(String bundleName) {
		this.currentBundleName = bundleName;
	}

	public FontConfig getAudioSources() {
		return audioSources;
	}

	public UpdateChannel getUpdateChannel() {
		if (updateChannel == null) {
			updateChannel = new UpdateChannel();
		}
		return updateChannel;
	}

	public CacheConfig getCacheConfig() {
		return cacheConfig;
	}

	/**
	 * Returns the second ThemeSettings instance created in initDefaults; the first one is returned
	 * by getThemeSettingsMain.
	 */
	public ThemeSettings getThemeSettings() {
		return themeSettingsAlt;
	}

	public LaunchScreen getLaunchScreen() {
		if (launchScreen == null) {
			launchScreen = new LaunchScreen();
		}
		return launchScreen;
	}

	public boolean hasKeyboards() {
		return !keyboards.isEmpty();
	}

	/**
	 * Steps by one only while below the subclass maximum, so repeated calls stop at
	 * getMaxFontSize; decrementFontSize mirrors this at the minimum.
	 */
	public void incrementFontSize() {
		if (fontSizeValue < getMaxFontSize()) {
			fontSizeValue++;
		}
	}

	public void decrementFontSize() {
		if (fontSizeValue > getMinFontSize()) {
			fontSizeValue--;
		}
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public BundleStore getBundleStore() {
		return bundleStore;
	}

	public String getBundleName() {
		return currentBundleName;
	}

	public abstract int getMinFontSize();

	public abstract int getMaxFontSize();

	/**
	 * Appends without checking for an existing theme of the same name; the one-argument overload
	 * adds the theme disabled.
	 */
	public void addColorTheme(String name, boolean enabled) {
		ColorThemeEntry entry = new ColorThemeEntry(name);
		entry.setEnabled(enabled);
		getColorThemes().add(entry);
	}

	public ColorSet getMainColors() {
		return mainColors;
	}

	public void addColorTheme(String name) {
		addColorTheme(name, false);
	}

	public FileCache getTranslationMappings() {
		return translationMappings;
	}

	public WritingSystemList getInterfaceLanguages() {
		return this.interfaceLanguages;
	}

	public AccessSettings getAccessSettings() {
		return accessSettings;
	}

	public WritingSystemDefs getDeepLinking() {
		return deepLinking;
	}

	public ScriptureStore getScriptureStore() {
		return scriptureStore;
	}

	public ColorThemeList getColorThemes() {
		return colorThemes;
	}

	public FileStore getKeyboards() {
		return keyboards;
	}

	public LinkResolver getLexicalModels() {
		return lexicalModels;
	}

	public TextDirection getTextDirection() {
		// Reads the "app-layout-direction" key, which is the key the layout settings item in
		// BaseProjectSettings binds to.
		String layoutDirection = getStore().getString("app-layout-direction");
		return TextDirection.fromValue(layoutDirection);
	}

	/**
	 * The name selected in translationMappings chooses the interface language from
	 * interfaceLanguages.
	 */
	public Sense getLanguage() {
		String name = getTranslationMappings().getSelectedName();
		return getInterfaceLanguages().findByName(name);
	}

	public VolumeList getImageLists() {
		return imageLists;
	}

	public String getColorTheme() {
		return colorTheme;
	}

	public ThemeSettings getThemeSettingsMain() {
		return themeSettings;
	}

	public int getFontSize() {
		return fontSizeValue;
	}

	/**
	 * Clamps into range: with bounds 12..30, a request of 40 stores 30 and a request of 5 stores
	 * 12. The minimum check runs last, so it wins if a subclass returns a minimum above its
	 * maximum.
	 */
	public void setFontSize(int fontSize) {
		fontSizeValue = fontSize;
		if (fontSizeValue > getMaxFontSize()) {
			fontSizeValue = getMaxFontSize();
		}
		if (fontSizeValue < getMinFontSize()) {
			fontSizeValue = getMinFontSize();
		}
	}

	public int getLineHeight() {
		return lineHeight;
	}

	/**
	 * Fixed range for lineHeight, which defaults to 120; no setter here enforces it.
	 */
	public int getMaxLineHeight() {
		return 250;
	}

	public int getMinLineHeight() {
		return 100;
	}

	public StyleSheet getStyleSheet() {
		return styleSheet;
	}

	public FirebaseSettings getFirebaseSettings() {
		return firebaseSettings;
	}

	public ProjectFileStore getFonts() {
		return fonts;
	}

	/**
	 * Hook with an empty body; subclasses may override it.
	 */
	public void onSetup(ColorSet localeBundle) {
	}
}
