/*
 * Holds build-level project settings such as package name, version, SDK level, APK naming and
 * storage policy, and derives file names, paths and feature lists from them. Much of the data it
 * reads comes from the AppSettings instance a subclass supplies through getAppSettings, including
 * bundle name, audio sources, interface languages and feature sources. The settings page is built
 * lazily: getSettingsDialog creates it once and passes it to the subclass's buildSettingsPage,
 * which can use the protected add...Settings helpers. Each helper adds an item only when the
 * settings store holds the matching "settings-" key. buildSettingsList gathers minimum-SDK
 * requirements from the enabled features.
 */
package app.settings2;

import app.settings.AudioDownloadMode;
import app.settings.DatabasePathType;
import app.settings.ExternalStoragePolicy;
import app.settings.ExtraConfig;
import app.settings.FilesetList;
import app.settings.Fileset;
import app.settings.FirebaseSettings;
import app.settings.FontConfig;
import app.settings.MediaItem;
import app.settings.MessageFields;
import app.settings.ProjectConfig;
import app.settings.ResourcePool;
import app.settings.SettingsStore;
import app.settings.StorageType;
import app.settings.StringTable;
import app.settings.TextCache;
import app.settings.TextDirection;

import settings.AccessMethod;

import app.preferences.SettingsItem;
import app.preferences.SettingsItemType;
import app.preferences.SettingsPage;

import app.project.ProjectFileStore;

import app.util.FeatureList;
import app.util.FeatureListBuilder;
import util.StringUtils;

import app.links.LinkRegistry;

import app.senses.Sense;

import app.writing.WritingSystemDefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseProjectSettings {
	private final TextCache textCache = new TextCache();
	private final MessageFields messageFields = new MessageFields();
	private final ResourcePool resourcePool = new ResourcePool();
	private final FilesetList bundleIndex = new FilesetList();
	/**
	 * Final and assigned only in the constructor, whereas the other final fields are initialized
	 * where they are declared.
	 */
	private final ExtraConfig fileProviderBuilder;
	private final LinkRegistry featureFlags = new LinkRegistry();
	private String packageName = "";
	private String appSlug = "";
	private String appDescription = "";
	private String apkFileName = "";
	private String appSubtitle = "";
	private String keyboardName = "";
	private String keymanLink = "";
	private String programVersion;
	private String buildNumber = "";
	private String versionName;
	private int versionCode;
	private int minSdkVersion;
	private StorageType storageType;
	/**
	 * This flag and debugEnabled both start true, and nothing here keeps them mutually exclusive.
	 */
	private boolean isReleaseBuild = true;
	private boolean usesAds = false;
	private boolean keyboardEnabled = false;
	private boolean optionFlag = false;
	private StringTable appNames = new StringTable();
	private boolean apkAppendVersion;
	private boolean debugEnabled;
	private boolean needsUpdate;
	private int shareCount = 1;
	private ExternalStoragePolicy installPreference;
	private List projectList;
	private ProjectConfig cacheStore = null;
	private int projectCount;
	private String lastKnownVersion = "";
	private SettingsPage settingsPage;

	/**
	 * Sets the defaults: version "1.0" with code 1, project count 1, minimum SDK 21, external
	 * install preferred, dedicated storage, and the version appended to APK names.
	 */
	public BaseProjectSettings() {
		setVersionName("1.0");
		this.projectCount = 1;
		setVersionCode(1);
		this.apkAppendVersion = true;
		this.debugEnabled = true;
		this.needsUpdate = false;
		setMinSdkVersion(21);
		this.installPreference = ExternalStoragePolicy.PREFER_EXTERNAL;
		this.storageType = StorageType.DEDICATED;
		this.fileProviderBuilder = new ExtraConfig();
	}

	/**
	 * Maps the ABI name "armeabi-v7a" to an empty suffix; every other value is returned as is.
	 */
	private String filterVersionName(String value) {
		if (value.equals("armeabi-v7a")) {
			value = "";
		} else if (value.equals("")) {
			value = "";
		}
		return value;
	}

	public static String getIllustrationsFolder() {
		return "illustrations";
	}

	public MessageFields getMessageFields() {
		return messageFields;
	}

	public String getDefaultApkName() {
		return getApkName("");
	}

	/**
	 * Picks the explicit APK file name, or else a name derived from the app name. It then may
	 * append the version, and then a suffix when versionName has text. For example, with no
	 * explicit name, app name "My App" and version "1.0", the result is "My_App-1.0.apk".
	 * getDefaultApkName passes "", so the suffix step is skipped.
	 */
	public String getApkName(String versionName) {
		String name = getApkFileName();
		if (StringUtils.isBlank(name)) {
			name = getAppFileName("apk");
		}
		if (isApkAppendVersion()) {
			name = StringUtils.stripExtension(name) + "-" + getVersionName() + ".apk";
		}
		if (StringUtils.hasText(versionName)) {
			versionName = filterVersionName(versionName);
			name = StringUtils.stripExtension(name) + "-" + versionName + ".apk";
		}

		// Ensures the ".apk" extension, compared case-insensitively. For example, an explicit file
		// name "build" with version appending turned off becomes "build.apk".
		if (!StringUtils.getExtension(name).equalsIgnoreCase("apk")) {
			name += ".apk";
		}

		return name;
	}

	/**
	 * Builds the page only once; later calls return the same page even if the settings it was
	 * built from have changed. hasProjects also triggers this build.
	 */
	public SettingsPage getSettingsDialog() {
		if (settingsPage == null) {
			settingsPage = new SettingsPage();
			buildSettingsPage(settingsPage);
		}
		return settingsPage;
	}

	/**
	 * TOP_LEVEL gives an empty prefix. Any other type nests user data under the package name with
	 * dots replaced by dashes, so "org.example.app" gives "org-example-app/users/". A null path
	 * type would throw in the switch.
	 */
	public String getUserPathPrefix() {
		String prefix = "";
		DatabasePathType pathSetting = getAppSettings().getAccessSettings().getDatabasePathType();
        switch (pathSetting) {
            case TOP_LEVEL:
                break;
            default:
                prefix = getPackageName().replace('.', '-') + "/users/";
                break;
        }
		return prefix;
	}

	/**
	 * Maps token names to project values; unknown names give "".
	 */
	protected String getSettingValue(String name) {
		String value;
		switch (name) {
			case "program-type":
				value = getAppSettings().getBundleName();
				break;
			case "app-name":
				value = getDefaultAppName();
				break;
			case "version-name":
				value = getVersionName();
				break;
			case "program-version":
				value = getProgramVersion();
				break;
			default:
				value = "";
				break;
		}
		return value;
	}

	public String getVersionName() {
		return versionName;
	}

	public LinkRegistry getFeatureFlags() {
		return featureFlags;
	}

	public boolean hasPackageName() {
		return StringUtils.hasText(packageName);
	}

	public boolean hasProjects() {
		return !getSettingsDialog().isEmpty();
	}

	public boolean isDebugMode() {
		return debugEnabled;
	}

	public boolean isReleaseMode() {
		return isReleaseBuild;
	}

	public boolean hasKeyboardLayout() {
		return getAppSettings().hasKeyboards();
	}

	public boolean isApkAppendVersion() {
		return apkAppendVersion;
	}

	protected String sanitizeName(String name) {
		return replaceSettingTokens(name);
	}

	public String replaceSettingTokens(String value) {
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(value);
		StringBuffer sb = new StringBuffer(value.length());
		while (matcher.find()) {
			String name = matcher.group(1);
			String repl = getSettingValue(name);
			// Quoting keeps '$' and '\' in a setting value literal instead of letting them be read
			// as group references.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(repl));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	public void setApkFileName(String apkFileName) {
		this.apkFileName = apkFileName;
	}

	public void setStorageType(StorageType storageType) {
		this.storageType = storageType;
	}

	public void setLastKnownVersion(String lastKnownVersion) {
		this.lastKnownVersion = lastKnownVersion;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public void setKeyboardEnabled(boolean enabled) {
		this.keyboardEnabled = enabled;
	}

	public void setReleaseMode(boolean releaseMode) {
		this.isReleaseBuild = releaseMode;
	}

	public void setAppSubtitle(String appSubtitle) {
		this.appSubtitle = appSubtitle;
	}

	public void setInstallLocation(ExternalStoragePolicy installPreference) {
		this.installPreference = installPreference;
	}

	public void setProjectCount(int projectCount) {
		this.projectCount = projectCount;
	}

	/**
	 * Values and labels are parallel arrays, so entries must stay in the same positions; the
	 * current value comes from the store key the item is bound to.
	 */
	protected void addLayoutSettings(SettingsPage page, SettingsStore store) {
		if (store.hasKey("settings-app-layout-direction")) {
			SettingsItem direction = page.addItem(SettingsItemType.LIST);
			direction.setCategory("Settings_Category_Interface");
			direction.setTitle("Settings_Layout_Direction");
			direction.setKey("app-layout-direction");
			direction.setCurrentValue(store.getString("app-layout-direction"));
			String[] values = {
				TextDirection.LEFT_TO_RIGHT.getValue(),
				TextDirection.RIGHT_TO_LEFT.getValue(),
				TextDirection.FROM_INTERFACE_LANGUAGE.getValue(),
				TextDirection.FROM_TEXT.getValue()
			};
			String[] labels = {
				"Settings_Layout_Direction_LTR",
				"Settings_Layout_Direction_RTL",
				"Settings_Layout_Direction_Interface_Language",
				"Settings_Layout_Direction_Text"
			};
			direction.setLabelKeys(labels);
			direction.setValues(values);
		}
	}

	public void setKeymanLink(String keymanLink) {
		this.keymanLink = keymanLink;
	}

	protected void addAudioAccessSettings(SettingsPage page, SettingsStore store) {
		// Requires both the store key and audio sources that allow choosing an access method.
		if (store.hasKey("settings-audio-access-method") && getAppSettings().getAudioSources().allowsAudioAccessChoice()) {
			SettingsItem access = page.addItem(SettingsItemType.LIST);
			access.setCategory("Settings_Category_Audio");
			access.setTitle("Settings_Audio_Access_Method");
			access.setKey("audio-access-method");
			access.setCurrentValue(store.getString("audio-access-method"));
			String[] values = {
				AccessMethod.STREAM.getValue(),
				AccessMethod.DOWNLOAD.getValue()
			};
			String[] labels = {
				"Settings_Audio_Access_Method_Stream",
				"Settings_Audio_Access_Method_Download"
			};
			access.setLabelKeys(labels);
			access.setValues(values);
		}
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	protected void addAudioDownloadSettings(SettingsPage page, SettingsStore store) {
		if (store.hasKey("settings-audio-download-mode") && getAppSettings().getAudioSources().allowsAudioDownload()) {
			SettingsItem download = page.addItem(SettingsItemType.LIST);
			download.setCategory("Settings_Category_Audio");
			download.setTitle("Settings_Audio_Download_Mode");
			download.setKey("audio-download-mode");
			// Shows ALWAYS_PROMPT as the current value and lists it first among the three modes.
			AudioDownloadMode defaultMode = AudioDownloadMode.ALWAYS_PROMPT;
			download.setCurrentValue(defaultMode.getValue());
			String[] values = {
				defaultMode.getValue(),
				AudioDownloadMode.AUTOMATIC.getValue(),
				AudioDownloadMode.AUTOMATIC_IF_WIFI.getValue()
			};
			String[] labels = {
				"Settings_Audio_Download_Prompt",
				"Settings_Audio_Download_Automatic",
				"Settings_Audio_Download_Automatic_Wifi"
			};
			download.setLabelKeys(labels);
			download.setValues(values);
		}
	}

	/**
	 * Enforces a floor of 21, so 19 is stored as 21 while 26 stays 26.
	 */
	public void setMinSdkVersion(int minSdk) {
		this.minSdkVersion = Math.max(minSdk, 21);
	}

	protected void addLanguageSettings(SettingsPage page, SettingsStore store) {
		int count = getAppSettings().getInterfaceLanguages().size();
		// Added only when there is more than one interface language to choose from.
		if (store.hasKey("settings-interface-language") && count > 1) {
			SettingsItem prefs = page.addItem(SettingsItemType.LIST);
			prefs.setCategory("Settings_Category_Interface");
			prefs.setTitle("Settings_Interface_Language");
			prefs.setKey("interface-language");
			prefs.setCurrentValue(getAppSettings().getTranslationMappings().getSelectedName());
			// Sized for every language, but only visible ones are filled; copyOf then trims both
			// arrays to the i filled entries. For example, three languages with one hidden give
			// arrays of length 2.
			String[] titles = new String[count];
			String[] values = new String[count];
			Iterator iterator = getAppSettings().getInterfaceLanguages().iterator();
			int i = 0;
			while (iterator.hasNext()) {
				Sense sense = (Sense) iterator.next();
				if (sense.isVisible()) {
					titles[i] = "Language_" + sense.getCode();
					values[i] = sense.getCode();
					i += 1;
				}
			}
			prefs.setLabelKeys(Arrays.copyOf(titles, i));
			prefs.setValues(Arrays.copyOf(values, i));
		}
	}

	public void setNeedsUpdate(boolean needsUpdate) {
		this.needsUpdate = needsUpdate;
	}

	protected void addKeepScreenOnSetting(SettingsPage page, SettingsStore store) {
		if (store.hasKey("settings-keep-screen-on")) {
			SettingsItem keepScreenOn = page.addItem(SettingsItemType.CHECKBOX);
			keepScreenOn.setCategory("Settings_Category_Interface");
			keepScreenOn.setTitle("Settings_Keep_Screen_On");
			keepScreenOn.setKey("keep-screen-on");
			// The checkbox is always added unchecked here.
			keepScreenOn.setChecked(false);
		}
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setProgramVersion(String programVersion) {
		this.programVersion = programVersion;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public void setKeyboardName(String keyboard) {
		this.keyboardName = keyboard;
	}

	public void setAppSlug(String appSlug) {
		this.appSlug = appSlug;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setApkAppendVersion(boolean apkAppendVersion) {
		this.apkAppendVersion = apkAppendVersion;
	}

	public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	/**
	 * Returns null for a null fileset; otherwise looks the source up by the fileset's name.
	 */
	public MediaItem getAudioSource(Fileset fileset) {
		MediaItem source = null;
		if (fileset != null) {
			FontConfig audioSources = getAppSettings().getAudioSources();
			source = audioSources.getSource(fileset.getName());
		}
		return source;
	}

	public String getAppSubtitle() {
		return appSubtitle;
	}

	/**
	 * Chooses the default app name, then the package name, then "app". The extension is added only
	 * when the name does not already end in it, compared case-insensitively.
	 */
	public String getAppFileName(String extension) {
		String appName;
		String defaultName = getDefaultAppName();
		if (!StringUtils.isEmpty(defaultName)) {
			// Spaces become underscores and "_-_" collapses to "_", so "My App - Lite" becomes
			// "My_App_Lite" before file-name sanitizing.
			appName = defaultName.replace(" ", "_").replace("_-_", "_");
			appName = StringUtils.sanitizeFileName(appName);
		} else if (hasPackageName()) {
			appName = getPackageName();
		} else {
			appName = "app";
		}
		String ext = StringUtils.getExtension(appName);
		if (!ext.equalsIgnoreCase(extension)) {
			appName += "." + extension;
		}
		return appName;
	}

	public String getFileProviderAuthority(String namespace) {
		return namespace + ".file.provider";
	}

	public List getProjectList() {
		if (projectList == null) {
			projectList = new ArrayList();
		}
		return projectList;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProgramVersion() {
		return programVersion;
	}

	public ProjectConfig getCacheStore() {
		if (cacheStore == null) {
			cacheStore = new ProjectConfig();
		}
		return cacheStore;
	}

	public ExtraConfig getFileProviderBuilder() {
		return fileProviderBuilder;
	}

	/**
	 * Collects each enabled feature together with the minimum SDK level it needs, for the builder
	 * to combine.
	 */
	public FeatureList buildSettingsList() {
		FeatureListBuilder builder = new FeatureListBuilder();
		// Every list starts with the base requirement of 21, matching the floor that
		// setMinSdkVersion enforces.
		builder.addFeature(21, "");
		FeatureList branchFeatures = getAppSettings().getBundleStore().getFeatureList();
		if (branchFeatures != null) {
			builder.add(branchFeatures);
		}
		FirebaseSettings firebaseSettings = getAppSettings().getFirebaseSettings();
		if (firebaseSettings.hasFirebaseFeature()) {
			builder.addFeature(FirebaseSettings.MIN_SDK_VERSION, "Firebase");
		}
		ProjectFileStore fonts = getAppSettings().getFonts();
		if (fonts.getViewerSettings().isEnabled()) {
			builder.addFeature(16, "GeckoView");
		}
		if (hasKeyboardLayout()) {
			builder.addFeature(16, "Keyman");
		}
		WritingSystemDefs deepLinking = getAppSettings().getDeepLinking();
		if (deepLinking.isBranchEnabled()) {
			builder.addFeature(WritingSystemDefs.MIN_SDK_VERSION, "Branch Deep Linking");
		}
		return builder.build();
	}

	public ResourcePool getResourcePool() {
		return resourcePool;
	}

	public TextCache getTextCache() {
		return textCache;
	}

	/**
	 * The text cache key goes through the same setting-token replacement as other names.
	 */
	public String getAppNameKey() {
		return sanitizeName(getTextCache().getKey());
	}

	public String getApkFileName() {
		return apkFileName;
	}

	/**
	 * Returns "" for an empty table; otherwise returns the entry stored under "default".
	 */
	public String getDefaultAppName() {
		if (appNames.isEmpty()) {
			return "";
		}
		return appNames.getText("default");
	}

	public StringTable getAppNames() {
		return appNames;
	}

	public FilesetList getBundleIndex() {
		return bundleIndex;
	}

	/**
	 * Source of app-level data for many methods here; these methods assume it does not return
	 * null.
	 */
	public abstract AppSettings getAppSettings();

	/**
	 * Called exactly once, from getSettingsDialog, when the page is first needed.
	 */
	protected abstract void buildSettingsPage(SettingsPage page);
}
