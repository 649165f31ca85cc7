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
	private String preferredLocale = ColorThemeEntry.DEFAULT;
	private BookmarkStore reviewStore;
	private SettingsStore toolbarConfig;
	private String programName;
	private StyleSheet pageConfig;
	private FileCache shareConfig;
	private int fontSizeValue;
	private int lineHeight;
	private FirebaseSettings audioSettings;
	private BundleStore bundleStore;
	private DirectionConfig textDirection;
	private VolumeList menuConfig;
	private ScriptureStore scriptureCache;
	private WritingSystemDefs writingSystemDefs;
	private FontConfig fontName;
	private UpdateChannel updateChannel;
	private LaunchScreen launchScreen;
	private CacheConfig cacheConfig;
	private ColorThemeList keyboardLayout;
	private InputButtons inputButtons;
	private ColorSet lexicon;
	private FileStore fileStore;
	private LinkResolver linkResolver;
	private ThemeSettings themeSettings;
	private ThemeSettings themeSettingsAlt;
	private AccessSettings interfaceConfig;
	private WritingSystemList buttonBarConfig;
	private long lastUpdated = 0;
	private ProjectFileStore projectFileStore;

	public BookmarkStore getBookmarkStore() {
		if (bookmarkStore == null) {
			bookmarkStore = new BookmarkStore();
		}
		return bookmarkStore;
	}

	public BookmarkStore getReviewStoreSelf() {
		return reviewStore;
	}

	public SettingsStore getStore() {
		return toolbarConfig;
	}

	protected void initDefaults() {
		lexicon = new ColorSet("main");
		keyboardLayout = new ColorThemeList();
		programName = "";
		interfaceConfig = new AccessSettings();
		writingSystemDefs = new WritingSystemDefs();

		scriptureCache = new ScriptureStore();
		projectFileStore = new ProjectFileStore();

		fontSizeValue = 17;
		lineHeight = 120;

		fileStore = new FileStore();
		linkResolver = new LinkResolver();
		themeSettings = new ThemeSettings();
		themeSettingsAlt = new ThemeSettings();
		toolbarConfig = new SettingsStore();
		audioSettings = new FirebaseSettings();
		menuConfig = new VolumeList();
		menuConfig.addVolume("launcher");
		menuConfig.addVolume("notification");
		menuConfig.addVolume("splash");
		menuConfig.addVolume("ios-launcher");
		menuConfig.addVolume("ios-splash");
		menuConfig.addVolume("illustration");
		menuConfig.addVolume("border");
		menuConfig.addVolume("drawer");
		launchScreen = null;
		cacheConfig = new CacheConfig();
		inputButtons = new InputButtons();
		bundleStore = new BundleStore();
		textDirection = new DirectionConfig();
		fontName = new FontConfig();
		updateChannel = null;
		pageConfig = new StyleSheet();
		buttonBarConfig = new WritingSystemList();
		shareConfig = new FileCache();

		reviewStore = new BookmarkStore();
	}

	public boolean isTrialMessageShown() {
		return getReviewStoreSelf().getFlag("expiry-shown", false);
	}

	public boolean isLanguageEnabled(String language) {
		SettingsStore store = getStore();
		return store.hasKey(language);
	}

	public boolean isDarkTheme() {
		String theme = getPreferredLocale();
		return StringUtils.hasText(theme) && theme.equals("Dark");
	}

	public Sense createLanguageEntry(String codeName) {
		Sense sense = new Sense(codeName);
		sense.setRole(WritingSystemType.INTERFACE);
		getInterfaceLanguages().append(sense);
		getTranslationMappings().getMapping("Language_" + codeName);
		return sense;
	}

	public String getLocalizedValue(String key, String fontName) {
		Style fontDef = getStyleSheet().getStyle(key);
		if (fontDef != null) {
			return fontDef.getValueFor(fontName);
		}
		return "";
	}

	public String resolveFont(String fontName, String preferredLocale) {
		if (StringUtils.hasText(fontName)) {
			if (!fontName.startsWith("#")) {
				ColorSet lexicon = getMainColors();
				Color entry = lexicon.findColor(fontName);
				if (entry != null) {
					String font = entry.getValue(preferredLocale);
					if (font.startsWith("#") || font.equals(fontName)) {
						fontName = font;
					} else {
						fontName = resolveFont(font, preferredLocale);
					}
				}
			}
			if (!fontName.startsWith("#")) {
				fontName = StringUtils.normalize(fontName);
			}
		}
		return fontName;
	}

	public void setTrialMessageShown(boolean expiryShown) {
		getReviewStoreSelf().setFlag("expiry-shown", expiryShown);
	}

	public String getLocalizedStringFor(String key, String fontName, String preferredLocale) {
		Style fontDef = getStyleSheet().getStyle(key);
		return getFontFamilyForLocale(fontDef, fontName, preferredLocale);
	}

	public String getStyleValue(String key, String fontName) {
		return getLocalizedStringFor(key, fontName, getPreferredLocale());
	}

	public String getFontFamilyForCurrentLocale(Style fontStyle, String fontName) {
		return getFontFamilyForLocale(fontStyle, fontName, getPreferredLocale());
	}

	public String getFontFamilyForLocale(Style fontStyle, String fontName, String preferredLocale) {
		if (fontStyle != null) {
			String activeFont = fontStyle.getValueFor(fontName);
			return resolveFont(activeFont, preferredLocale);
		}
		return "";
	}

	public AudioDownloadMode getAudioDownloadMode() {
		SettingsStore store = getStore();
		String mode = store.getString("audio-download-mode");
		return AudioDownloadMode.fromValue(mode);
	}

	public void setAudioDownloadMode(AudioDownloadMode mode) {
		SettingsStore store = getStore();
		store.putString("audio-download-mode", mode.getValue());
	}

	public String getInputSetting(String key, String defValue) {
		if (key.equals("input-buttons")) {
			setInputButtons(toolbarConfig.getString(key, defValue));
		}
		return toolbarConfig.getString(key, defValue);
	}

	public void setInputButtons(String value) {
		SettingsStore store = getStore();
		store.putString("input-buttons", value);
		inputButtons.clear();
		String[] inputRows = StringUtils.stripSeparators(value.trim()).split("");
		for (String inputRow : inputRows) {
			inputRow = inputRow.trim();
			if (inputRow.isEmpty() == false) {
				InputButtonRow row = inputButtons.addRow();
				String[] inputButtons2 = inputRow.split(" ");
				for (String inputButton : inputButtons2) {
					row.addButton(inputButton.trim());
				}
			}
		}
	}

	public void setPreferredLocale(String preferredLocale) {
		this.preferredLocale = preferredLocale;
	}

	public Style getBundleSettings(String blockName) {
		Style existing = getStyleSheet().getStyle(blockName);
		Style keyConfig;
		if (existing == null) {
			keyConfig = new Style(blockName);
		} else {
			keyConfig = new Style(existing);
		}
		Sense sense = getLanguage();
		String fontFamily = (sense != null) ? sense.getFontFamily() : "system";
		keyConfig.addDeclaration("font-family", fontFamily);
		return keyConfig;
	}

	public ColorThemeList getEnabledBundles() {
		ColorThemeList result = new ColorThemeList();
		for (ColorThemeEntry entry : (Iterable<ColorThemeEntry>) keyboardLayout) {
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
		return fontName;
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

	public ThemeSettings getThemeSettings() {
		return themeSettingsAlt;
	}

	public LaunchScreen getFileStore() {
		if (launchScreen == null) {
			launchScreen = new LaunchScreen();
		}
		return launchScreen;
	}

	public boolean hasFonts() {
		return !fileStore.isEmpty();
	}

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

	public void addBundleFlag(String bundleName, boolean active) {
		ColorThemeList keyboardLayout = getColorThemes();
		ColorThemeEntry entry = new ColorThemeEntry(bundleName);
		entry.setEnabled(active);
		keyboardLayout.add(entry);
	}

	public ColorSet getMainColors() {
		return lexicon;
	}

	public void addBundle(String bundleName) {
		addBundleFlag(bundleName, false);
	}

	public FileCache getTranslationMappings() {
		return shareConfig;
	}

	public WritingSystemList getInterfaceLanguages() {
		return this.buttonBarConfig;
	}

	public AccessSettings getAccessSettings() {
		return interfaceConfig;
	}

	public WritingSystemDefs getDeepLinking() {
		return writingSystemDefs;
	}

	public ScriptureStore getScriptureStore() {
		return scriptureCache;
	}

	public ColorThemeList getColorThemes() {
		return keyboardLayout;
	}

	public FileStore getKeyboards() {
		return fileStore;
	}

	public LinkResolver getLexicalModels() {
		return linkResolver;
	}

	public TextDirection getTextDirection() {
		String layoutDirection = getStore().getString("app-layout-direction");
		return TextDirection.fromValue(layoutDirection);
	}

	public Sense getLanguage() {
		FileCache fontDef = getTranslationMappings();
		String fontKey = fontDef.getSelectedName();
		WritingSystemList fonts = getInterfaceLanguages();
		return fonts.findByName(fontKey);
	}

	public VolumeList getImageLists() {
		return menuConfig;
	}

	public String getPreferredLocale() {
		return preferredLocale;
	}

	public ThemeSettings getThemeSettingsMain() {
		return themeSettings;
	}

	public int getFontSize() {
		return fontSizeValue;
	}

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

	public int getMaxLineHeight() {
		return 250;
	}

	public int getMinLineHeight() {
		return 100;
	}

	public StyleSheet getStyleSheet() {
		return pageConfig;
	}

	public FirebaseSettings getFirebaseSettings() {
		return audioSettings;
	}

	public ProjectFileStore getFonts() {
		return projectFileStore;
	}

	public void onSetup(ColorSet localeBundle) {
	}
}
