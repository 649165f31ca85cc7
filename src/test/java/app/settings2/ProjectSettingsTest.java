/*
 * Builds a minimal app configuration with a package name and one app name, then checks what is
 * derived from it: output file names, the user path prefix, the settings page, the debug flag, the
 * audio download mode and the feature list with its minimum SDK. A setting is switched on by
 * writing a string flag into the settings store before the page or list is built, and the getters
 * read the store at the moment they are called.
 */
package app.settings2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.config.AppConfig;
import app.preferences.SettingsItem;
import app.preferences.SettingsItemType;
import app.preferences.SettingsPage;
import app.settings.AudioDownloadMode;
import app.settings.DownloadType;
import app.settings.DatabasePathType;
import app.settings.StringTable;
import app.util.FeatureList;
import settings.AccessMethod;

public class ProjectSettingsTest {

	/**
	 * Every test starts from this helper. An empty app name makes file names fall back to the
	 * package name.
	 */
	private static AppConfig project(String appName) {
		AppConfig project = new AppConfig();
		project.setPackageName("org.example.dict");
		project.getAppNames().addText(StringTable.DEFAULT_LANGUAGE, appName);
		return project;
	}

	@Test
	public void apkAndAppFileNames() {
		AppConfig project = project("My Dict - Test");
		// Spaces and the " - " separator each become a single underscore, so "My Dict - Test"
		// gives "My_Dict_Test" followed by the extension.
		assertEquals("My_Dict_Test.apk", project.getAppFileName("apk"));
		project.setVersionName("2.1");
		// The version name is appended after a hyphen by default, and setApkAppendVersion(false)
		// drops it.
		assertEquals("My_Dict_Test-2.1.apk", project.getDefaultApkName());
		project.setApkAppendVersion(false);
		assertEquals("My_Dict_Test.apk", project.getDefaultApkName());
		assertEquals("org.example.dict.ipa", project("").getAppFileName("ipa"));
	}

	@Test
	public void userPathPrefixFollowsTheDatabasePathType() {
		AppConfig project = project("Dict");
		// The prefix is the package name with its dots turned into hyphens, followed by "users/".
		// The top-level path type makes it empty.
		assertEquals("org-example-dict/users/", project.getUserPathPrefix());
		project.getAppSettings().getAccessSettings().getSettings().putString("users-database-path", DatabasePathType.TOP_LEVEL.getValue());
		assertEquals("", project.getUserPathPrefix());
	}

	@Test
	public void settingsPageHasTheEnabledItems() {
		AppConfig project = project("Dict");
		// An item appears on the page only when its "settings-" flag is "true". The value stored
		// under the bare key becomes the item's current value.
		project.getAppSettings().getStore().putString("settings-app-layout-direction", "true");
		project.getAppSettings().getStore().putString("app-layout-direction", "rtl");
		project.getAppSettings().getStore().putString("settings-keep-screen-on", "true");
		project.getAppSettings().getStore().putString("settings-interface-language", "true");
		project.getAppSettings().createLanguageEntry("en");
		SettingsPage page = project.getSettingsDialog();

		// One interface language offers no language choice, and no audio source no audio items.
		assertEquals(2, page.size());
		// The layout direction item comes first and keep-screen-on comes second.
		SettingsItem direction = page.get(0);
		assertEquals(SettingsItemType.LIST, direction.getType());
		assertEquals("app-layout-direction", direction.getKey());
		assertEquals("rtl", direction.getCurrentValue());
		// The direction list offers four values, and the "rtl" stored above is the current one.
		assertEquals(4, direction.getValues().length);
		assertEquals(SettingsItemType.CHECKBOX, page.get(1).getType());
		assertEquals("keep-screen-on", page.get(1).getKey());
		assertTrue(project.hasProjects());
	}

	@Test
	public void languageChoiceListsOnlyVisibleLanguages() {
		AppConfig project = project("Dict");
		project.getAppSettings().getStore().putString("settings-interface-language", "true");
		project.getAppSettings().createLanguageEntry("en");
		// A disabled language entry is left out of the choice, so the values and label keys hold
		// only "en" and "fr", in the order they were created.
		project.getAppSettings().createLanguageEntry("ne").setEnabled(false);
		project.getAppSettings().createLanguageEntry("fr");
		SettingsItem language = project.getSettingsDialog().get(0);
		assertEquals("interface-language", language.getKey());
		assertArrayEquals(new String[] { "en", "fr" }, language.getValues());
		assertArrayEquals(new String[] { "Language_en", "Language_fr" }, language.getLabelKeys());
	}

	@Test
	public void debugModeFollowsItsSetting() {
		AppConfig project = project("Dict");
		assertTrue(project.isDebugMode());
		project.setDebugEnabled(false);
		assertFalse(project.isDebugMode());
	}

	@Test
	public void audioDownloadItemChangesTheDownloadMode() {
		AppConfig project = project("Dict");
		// The download-mode item appears at index 0 only because an audio source with a download
		// access method exists.
		project.getAppSettings().getAudioSources().addSource(DownloadType.DOWNLOAD).getAccessMethods().add(AccessMethod.DOWNLOAD);
		project.getAppSettings().getStore().putString("settings-audio-download-mode", "true");
		SettingsItem download = project.getSettingsDialog().get(0);
		// With nothing stored under its key, the mode reads as always prompt.
		assertEquals(AudioDownloadMode.ALWAYS_PROMPT.getValue(), download.getCurrentValue());

		// Writing to the item's own key changes the mode that the settings report.
		project.getAppSettings().getStore().putString(download.getKey(), AudioDownloadMode.AUTOMATIC.getValue());
		assertEquals(AudioDownloadMode.AUTOMATIC, project.getAppSettings().getAudioDownloadMode());
	}

	@Test
	public void featureMinimumSdk() {
		AppConfig project = project("Dict");
		FeatureList features = project.buildSettingsList();
		// With no optional features switched on, the minimum SDK is 21.
		assertEquals(21, features.getMinimum());
		assertFalse(names(features).contains("Firebase"));
		// Turning on analytics and adding a keyboard each add a named feature, and every call to
		// buildSettingsList builds the list afresh.
		project.getAppSettings().getFirebaseSettings().getSettings().setBoolean("firebase-analytics", true);
		project.getAppSettings().getKeyboards().addKeyboard("k");
		assertTrue(names(project.buildSettingsList()).contains("Firebase"));
		assertTrue(names(project.buildSettingsList()).contains("Keyman"));
	}

	/**
	 * Joins the feature names, each followed by a space, so a test can search the result with
	 * contains.
	 */
	private static String names(FeatureList features) {
		StringBuilder names = new StringBuilder();
		for (FeatureList.Feature feature : features) {
			names.append(feature.getName()).append(' ');
		}
		return names.toString();
	}
}
