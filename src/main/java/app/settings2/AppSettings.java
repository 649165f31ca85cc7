package app.settings2;

import app.settings.AccessSettings;
import app.settings.AudioDownloadMode;
import app.settings.BookmarkStore;
import app.settings.BundleStore;
import app.settings.ButtonBarConfig;
import app.settings.CacheConfig;
import app.settings.DirectionConfig;
import app.settings.FileCache;
import app.settings.FirebaseSettings;
import app.settings.FontConfig;
import app.settings.InputButtonRow;
import app.settings.InputButtons;
import app.settings.InputSetting;
import app.settings.LaunchScreen;
import app.settings.ScriptureStore;
import app.settings.SettingsStore;
import app.settings.TextDirection;
import app.settings.UpdateChannel;
import app.settings.VolumeList;

import app.lexicon.BundleEntry;
import app.lexicon.BundleList;
import app.lexicon.Lexicon;
import app.lexicon.LexiconEntry;

import app.writing.WritingSystemDefs;

import app.project.ProjectFileStore;

import app.files.FileStore;
import app.files.LinkResolver;

import app.theme.ThemeSettings;

import app.styles.Style;
import app.styles.StyleEntry;
import app.styles.StyleSheet;

import util.StringUtils;

import app.senses.Sense;
import app.senses.SenseType;

public abstract class AppSettings {
	private BookmarkStore bookmarkStore;
	private String currentBundleName;
	private String preferredLocale = BundleEntry.DEFAULT_LOCALE;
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
	private BundleList keyboardLayout;
	private InputButtons inputButtons;
	private Lexicon lexicon;
	private FileStore fileStore;
	private LinkResolver linkResolver;
	private ThemeSettings themeSettings;
	private ThemeSettings themeSettingsAlt;
	private AccessSettings interfaceConfig;
	private ButtonBarConfig buttonBarConfig;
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

	public SettingsStore getSettingsStore() {
		return toolbarConfig;
	}

	protected void initDefaults() {
		lexicon = new Lexicon("main");
		keyboardLayout = new BundleList();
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
		buttonBarConfig = new ButtonBarConfig();
		shareConfig = new FileCache();

		reviewStore = new BookmarkStore();
	}

	public boolean isExpiryShown() {
		return getReviewStoreSelf().getFlag("expiry-shown", false);
	}

	public boolean isLanguageEnabled(String language) {
		SettingsStore store = getSettingsStore();
		return store.hasKey(language);
	}

	public boolean isDarkTheme() {
		String theme = getPreferredLocale();
		return StringUtils.hasText(theme) && theme.equals("Dark");
	}

	public Sense createLanguageEntry(String codeName) {
		Sense sense = new Sense(codeName);
		sense.setKind(SenseType.INTERFACE);
		getButtonBarConfig().addSense(sense);
		getFileResolver().addEntry("Language_" + codeName);
		return sense;
	}

	public String getLocalizedValue(String key, String fontName) {
		StyleEntry fontDef = getBundleConfig().findStyle(key);
		if (fontDef != null) {
			return fontDef.getValueFor(fontName);
		}
		return "";
	}

	public String resolveFont(String fontName, String preferredLocale) {
		if (StringUtils.hasText(fontName)) {
			if (!fontName.startsWith("#")) {
				Lexicon lexicon = getBundleLocator();
				LexiconEntry entry = lexicon.findEntry(fontName);
				if (entry != null) {
					String font = entry.getTranslation(preferredLocale);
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

	public void setExpiryShown(boolean expiryShown) {
		getReviewStoreSelf().setFlag("expiry-shown", expiryShown);
	}

	public String getLocalizedStringFor(String key, String fontName, String preferredLocale) {
		Style fontDef = getBundleConfig().findStyle(key);
		return getFontFamilyForLocale(fontDef, fontName, preferredLocale);
	}

	public String getLocalizedStringForCurrent(String key, String fontName) {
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
		SettingsStore store = getSettingsStore();
		String mode = store.getString("audio-download-mode");
		return AudioDownloadMode.fromValue(mode);
	}

	public void setAudioDownloadMode(AudioDownloadMode mode) {
		SettingsStore store = getSettingsStore();
		store.putString("audio-download-mode", mode.getValue());
	}

	public InputSetting getInputSetting(String key, String defValue) {
		if (key.equals("input-buttons")) {
			setInputButtons(defValue);
		}
		return toolbarConfig.findInputSetting(key, defValue);
	}

	public void setInputButtons(String value) {
		SettingsStore store = getSettingsStore();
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
		Style existing = getBundleConfig().findStyle(blockName);
		Style keyConfig;
		if (existing == null) {
			keyConfig = new Style(blockName);
		} else {
			keyConfig = new Style(existing);
		}
		Sense sense = getDefaultFont();
		String fontFamily = (sense != null) ? sense.getFamilyName() : "system";
		keyConfig.put("font-family", fontFamily);
		return keyConfig;
	}

	public BundleList getEnabledBundles() {
		BundleList result = new BundleList();
		for (BundleEntry entry : (Iterable<BundleEntry>) keyboardLayout) {
			if (entry.isActive()) {
				result.add(entry);
			}
		}
		return result;
	}

	public void setBundleName(String bundleName) {
		this.currentBundleName = bundleName;
	}

	public FontConfig getProjectFiles() {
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
		BundleList keyboardLayout = getKeyboardLayout();
		BundleEntry entry = new BundleEntry(bundleName);
		entry.setPersisted(active);
		keyboardLayout.add(entry);
	}

	public Lexicon getBundleLocator() {
		return lexicon;
	}

	public void addBundle(String bundleName) {
		addBundleFlag(bundleName, false);
	}

	public FileCache getFileResolver() {
		return shareConfig;
	}

	public ButtonBarConfig getButtonBarConfig() {
		return this.buttonBarConfig;
	}

	public AccessSettings getInterfaceConfig() {
		return interfaceConfig;
	}

	public WritingSystemDefs getAudioCache() {
		return writingSystemDefs;
	}

	public ScriptureStore getScriptureStore() {
		return scriptureCache;
	}

	public BundleList getKeyboardLayout() {
		return keyboardLayout;
	}

	public FileStore getFileStoreInstance() {
		return fileStore;
	}

	public LinkResolver getLinkResolverInstance() {
		return linkResolver;
	}

	public TextDirection getLayoutDirection() {
		String layoutDirection = getSettingsStore().getString("app-layout-direction");
		return TextDirection.fromValue(layoutDirection);
	}

	public Sense getDefaultFont() {
		FileCache fontDef = getFileResolver();
		String fontKey = fontDef.getSelectedName();
		ButtonBarConfig fonts = getButtonBarConfig();
		return fonts.findSense(fontKey);
	}

	public VolumeList getReviewStore() {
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

	public StyleSheet getBundleConfig() {
		return pageConfig;
	}

	public FirebaseSettings getAudioSettings() {
		return audioSettings;
	}

	public ProjectFileStore getProjectFileStore() {
		return projectFileStore;
	}

	public void onSetup(Lexicon localeBundle) {
	}
}
