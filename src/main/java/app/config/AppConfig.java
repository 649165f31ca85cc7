/*
 * Holds a parsed app definition as a project: typed settings objects created with the project,
 * plus plain values written through setters. The getters return these final fields themselves, so
 * callers that change a returned object change the project. The settings page is built from the
 * settings store of the app settings, with groups added in a fixed order.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import app.preferences.SettingsPage;
import app.settings.SettingsStore;
import app.settings2.BaseProjectSettings;

import language.WritingSystemList;

import settings.AboutSettings;
import settings.ProjectOption;
import settings.PublishingSettings;
import settings.PwaSettings;
import settings.ResigningSettings;
import settings.SigningSettings;

import video.VideoList;

/**
 * The project of an app definition: BaseProjectSettings made concrete, with its app settings.
 */
public class AppConfig extends BaseProjectSettings {
	/**
	 * Final and created here, so each getter hands out the same instance for the project's
	 * lifetime; these parts can be filled in place but never replaced.
	 */
	private final AppSettings appSettings = new AppSettings();
	private final WritingSystemList writingSystems = new WritingSystemList();
	private final AboutSettings aboutSettings = new AboutSettings();
	private final PublishingSettings publishingSettings = new PublishingSettings();
	private final SigningSettings signingSettings = new SigningSettings();
	private final ResigningSettings resigningSettings = new ResigningSettings();
	private final PwaSettings pwaSettings = new PwaSettings();
	private final VideoList videos = new VideoList();
	/**
	 * getKeys returns this very list, so keys added through it are added to the project, in the
	 * order they are added.
	 */
	private final List<String> keys = new ArrayList<>();
	/**
	 * These plain values are written only through the setters below.
	 */
	private String appProperty;
	private String projectName;
	private String projectDescription;
	private String projectGroup;
	private String databaseFilename;
	private boolean compressionEnabled;
	private boolean multipleApks;
	private boolean ipaAppendVersion;
	private int ipaBuildNumber;
	private String ipaVersionName;
	/**
	 * The option fields hold one project option and, separately, its name, text, value and enabled
	 * flag.
	 */
	private ProjectOption projectOption;
	private String optionName;
	private String optionText;
	private String optionValue;
	private boolean optionEnabled;

	/**
	 * Returns the concrete AppSettings of this package, so callers reach its extra parts, such as
	 * the trial info and menu items, without a cast.
	 */
	@Override
	public AppSettings getAppSettings() {
		return appSettings;
	}

	/**
	 * The settings page offers the items the definition enables (a "settings-..." key in the
	 * settings store): the interface items, then the audio items.
	 */
	@Override
	protected void buildSettingsPage(SettingsPage page) {
		// One store lookup is passed to all five add methods, which run in this order: layout,
		// language and keep-screen-on items are added before the audio access and download items.
		SettingsStore store = getAppSettings().getStore();
		addLayoutSettings(page, store);
		addLanguageSettings(page, store);
		addKeepScreenOnSetting(page, store);
		addAudioAccessSettings(page, store);
		addAudioDownloadSettings(page, store);
	}

	/**
	 * The writing systems of the definition other than the interface languages.
	 */
	public WritingSystemList getWritingSystems() {
		return writingSystems;
	}

	/**
	 * True when the definition turns analytics on.
	 */
	public boolean hasAnalyticsConfig() {
		// The answer comes from the analytics part of the app settings rather than from a field of
		// this class, so it follows whatever was set there.
		return appSettings.getAnalyticsSettings().isEnabled();
	}

	public AboutSettings getAboutSettings() {
		return aboutSettings;
	}

	public PublishingSettings getPublishingSettings() {
		return publishingSettings;
	}

	public SigningSettings getSigningSettings() {
		return signingSettings;
	}

	public ResigningSettings getResigningSettings() {
		return resigningSettings;
	}

	public PwaSettings getPwaSettings() {
		return pwaSettings;
	}

	public VideoList getVideos() {
		return videos;
	}

	public List<String> getKeys() {
		return keys;
	}

	public void setAppProperty(String appProperty) {
		this.appProperty = appProperty;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public void setProjectGroup(String projectGroup) {
		this.projectGroup = projectGroup;
	}

	public void setDatabaseFilename(String databaseFilename) {
		this.databaseFilename = databaseFilename;
	}

	public void setCompressionEnabled(boolean compressionEnabled) {
		this.compressionEnabled = compressionEnabled;
	}

	public void setMultipleApks(boolean multipleApks) {
		this.multipleApks = multipleApks;
	}

	public void setIpaAppendVersion(boolean ipaAppendVersion) {
		this.ipaAppendVersion = ipaAppendVersion;
	}

	public void setIpaBuildNumber(int ipaBuildNumber) {
		this.ipaBuildNumber = ipaBuildNumber;
	}

	public void setIpaVersionName(String ipaVersionName) {
		this.ipaVersionName = ipaVersionName;
	}

	public void setProjectOption(ProjectOption projectOption) {
		this.projectOption = projectOption;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public void setOptionEnabled(boolean optionEnabled) {
		this.optionEnabled = optionEnabled;
	}
}
