/*
 * Parses one definition file once for the whole class and checks, area by area, the values the
 * reader builds: project fields, videos, writing systems, menus, features, audio, keyboards,
 * trial, access settings, styles, colors and string mappings. The parsed config and its app
 * settings are static and shared, so the tests only read them; a test that changed them would
 * affect the others.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.EnumSet;

import org.junit.BeforeClass;
import org.junit.Test;

import app.senses.Sense;
import app.settings.AccessMode;
import app.settings.AccessSettings;
import app.settings.DatabasePathType;
import app.settings.DownloadType;
import app.settings.FileCache;
import app.settings.MediaItem;
import app.settings.TextDirection;
import colors.ColorSet;
import keyboards.Keyboard;
import keyboards.SpaceBarType;
import menus.MenuItem;
import menus.MenuItemType;
import settings.AccessMethod;
import styles.Style;
import video.PlacementPosition;
import video.Video;
import writing.WritingSystemType;

/**
 * Reads src/test/resources/app/config/definition.xml through the app's definition reader.
 */
public class AppDefinitionTest {

	private static AppConfig project;
	private static AppSettings app;

	@BeforeClass
	public static void read() throws Exception {
		// The relative name resolves in this class's package, app/config, on the test classpath.
		try (InputStream in = AppDefinitionTest.class.getResourceAsStream("definition.xml")) {
			project = AppDefinitionHandler.read(in);
		}
		app = project.getAppSettings();
	}

	@Test
	public void readsProjectValues() {
		assertEquals("Test Dictionary", project.getDefaultAppName());
		assertEquals("org.example.test", project.getPackageName());
		assertEquals("1.2", project.getVersionName());
		assertEquals("5.0", project.getProgramVersion());
		// The minimum SDK is never below 21, whatever the definition says.
		assertEquals(21, project.getMinSdkVersion());
		// append-version="false": no version in the APK name
		assertEquals("Test_Dictionary.apk", project.getDefaultApkName());

		Video video = project.getVideos().get(0);
		assertEquals("v1", video.getId());
		assertEquals("Intro", video.getTitle());
		assertEquals(PlacementPosition.AFTER, video.getPlacements().get(0).getPosition());
		assertEquals("Watch", video.getPlacements().get(0).getCaption());
	}

	@Test
	public void readsWritingSystemsAndInterfaceLanguages() {
		// Roles come back as an EnumSet, so the comparison checks the set of roles regardless of
		// order; mrd has only the vernacular one.
		Sense mrd = project.getWritingSystems().findByName("mrd");
		assertEquals(EnumSet.of(WritingSystemType.VERNACULAR), mrd.getRoles());
		assertEquals("Charis", mrd.getFontFamily());
		assertEquals(TextDirection.RIGHT_TO_LEFT, mrd.getTextDirection());
		assertEquals("Magar", mrd.getDisplayNames().getText("en"));
		// A writing system can be read from the definition yet be marked not visible.
		assertFalse(project.getWritingSystems().findByName("en").isVisible());

		// Interface languages keep the document's order.
		assertEquals("ne", app.getInterfaceLanguages().get(0).getCode());
		assertEquals("en", app.getInterfaceLanguages().get(1).getCode());
		// default-lang picks the current interface language.
		assertEquals("en", app.getLanguage().getCode());
	}

	@Test
	public void readsMenuItemsFeaturesAudioAndKeyboards() {
		// Menu item titles and links are kept per language and looked up by a language code such
		// as en.
		MenuItem web = app.getMenuItems().get(0);
		assertEquals(MenuItemType.LINK, web.getType());
		assertEquals("Website", web.getTitle("en"));
		assertEquals("https://example.org", web.getLink("en"));
		// findIcon takes a width and height; 24 by 24 gives the web icon's path.
		assertEquals("icons/web.png", web.getImages().findIcon(24, 24).getPath());
		MenuItem facebook = app.getMenuItems().get(1);
		assertEquals(MenuItemType.FACEBOOK, facebook.getType());
		assertEquals("12345", facebook.getLinkId("en"));

		// Feature settings are kept in the store as strings, so a flag compares as the text true.
		assertEquals("true", app.getStore().getString("settings-keep-screen-on"));

		// the audio source with an unknown id is skipped
		assertEquals(1, app.getAudioSources().size());
		MediaItem source = app.getAudioSources().get(0);
		assertEquals(DownloadType.DOWNLOAD, source.getType());
		assertEquals("Recordings", source.getTitle());
		assertEquals("k1", source.getKey());
		assertTrue(source.isDefault());
		// Access methods form an EnumSet; this source allows downloading only.
		assertEquals(EnumSet.of(AccessMethod.DOWNLOAD), source.getAccessMethods());

		Keyboard keyboard = app.getKeyboards().get(0);
		assertEquals("mrd.js", keyboard.getScriptFilename());
		assertEquals(SpaceBarType.LANGUAGE, keyboard.getSpaceBarType());
		// Keyboard properties that have no getter of their own are read by name through get.
		assertEquals("phonetic", keyboard.get("layout"));

		assertTrue(app.getTrialInfo().isEnabled());
		assertTrue(app.getTrialInfo().shouldExit());
		assertEquals("The trial has ended.", app.getTrialInfo().getMessage());
		assertTrue(app.getColorThemes().getTheme("Dark").isEnabled());
	}

	@Test
	public void readsSecurity() {
		AccessSettings access = app.getAccessSettings();
		// findUser is given lower case and finds the user whose id is upper case, so the lookup
		// ignores case.
		assertEquals(AccessMode.CODE_REQUIRED, access.getAccessMode());
		assertEquals("2468", access.getPin());
		assertEquals("ABC123", access.getUserStore().findUser("abc123").getId());
		assertEquals("Name", access.getUserDetails().get(0).getTitle().getText("en"));
		assertTrue(access.getUserDetails().get(0).isRequired());
		// The access mode adds its styles to the access style sheet.
		assertTrue(access.getStyleSheet().getStyle("body.user-access") != null);
	}

	@Test
	public void keepsStyleDeclarationsByVersion() {
		// Declarations are kept or dropped by comparing their version range with the program
		// version, 5.0 here.
		Style style = app.getStyleSheet().getStyle("ui.bar.action");
		assertEquals("Action Bar", style.getLabel());
		assertTrue(style.hasCategory("ui"));
		assertEquals("TextColor", style.getValueFor("color"));
		// fromVersion 6.0 and toVersion 4.9 leave out declarations for program version 5.0
		assertNull(style.getValueFor("font-size"));
		assertNull(style.getValueFor("font-weight"));
	}

	@Test
	public void mergesOldBarColorsAtEndOfDocument() {
		// After the document ends the old top and bottom bar colors are gone, their values sit in
		// named colors, and ActionBarColor and StatusBarColor hold color names instead of values.
		ColorSet colors = app.getMainColors();
		assertEquals("#112233", colors.findColor("PrimaryColor").getValue("Normal"));
		assertEquals("#223344", colors.findColor("PrimaryColor").getValue("Dark"));
		assertNull(colors.findColor("ActionBarTopColor"));
		assertNull(colors.findColor("ActionBarBottomColor"));
		assertEquals("PrimaryColor", colors.findColor("ActionBarColor").getValue("Normal"));
		assertEquals("#778899", colors.findColor("PrimaryDarkColor").getValue("Normal"));
		assertEquals("PrimaryDarkColor", colors.findColor("StatusBarColor").getValue("Normal"));
		assertEquals("#AABBCC", colors.findColor("AudioBarColor").getValue("Normal"));
		assertNull(colors.findColor("AudioBarTopColor"));
		// A style naming the old top color now names PrimaryColor, and resolves through it.
		assertEquals("PrimaryColor", app.getStyleSheet().getStyle("ui.bar.action").getValueFor("background-color"));
		// getStyleValue follows the color name PrimaryColor to its value, #112233.
		assertEquals("#112233", app.getStyleValue("ui.bar.action", "background-color"));
	}

	@Test
	public void updatesStringsAtEndOfDocument() {
		// Mappings are updated when parsing finishes: Language_hin is removed and both account
		// messages read as asserted.
		FileCache mappings = app.getTranslationMappings();
		assertFalse(mappings.containsMapping("Language_hin"));
		assertEquals("Sorry, we were unable to sign you in.", mappings.getText("Account_Message_Sign_In_Error", "en"));
		assertEquals("Try later", mappings.getText("Account_Message_Sign_Up_Error", "en"));

		AccessSettings access = app.getAccessSettings();
		// No Access_Generate_Title remains, while Access_Add_User_Title reads Generate.
		assertNull(access.getFileCache().findMapping("Access_Generate_Title"));
		assertEquals("Generate", access.getFileCache().getText("Access_Add_User_Title", "en"));
		// Code-required mode without a users database path gets the top level.
		assertEquals(DatabasePathType.TOP_LEVEL, access.getDatabasePathType());
	}
}
