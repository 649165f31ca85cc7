/*
 * Tests how the application settings resolve style values through named colours and themes, keep
 * an input setting in the store, hold the font size within its bounds, and choose the current
 * interface language.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.config.AppSettings;
import colors.ColorSet;

public class AppSettingsTest {

	@Test
	public void resolvesColorNamesForTheTheme() {
		AppSettings settings = new AppSettings();
		ColorSet colors = settings.getMainColors();
		colors.addColor("PrimaryColor").setValue("Normal", "#123456");
		// ActionBarColor's value is the name of another colour, so resolving it goes on through
		// PrimaryColor and ends at "#123456".
		colors.addColor("ActionBarColor").setValue("Normal", "PrimaryColor");
		colors.addColor("TextColor").setValue("Normal", "#000000");
		colors.findColor("TextColor").setValue("Dark", "#FFFFFF");
		// The style row holds colour names, and getStyleValue replaces each one with its value for
		// the current theme.
		settings.getStyleSheet().addEntry("ui.bar.action", "Action Bar", "background-color: ActionBarColor; color: TextColor;", "ui");

		assertEquals("#123456", settings.getStyleValue("ui.bar.action", "background-color"));
		assertEquals("#000000", settings.getStyleValue("ui.bar.action", "color"));

		// After the switch to "Dark", TextColor resolves to its Dark value. ActionBarColor has no
		// Dark value, so it falls back to the Normal chain.
		settings.setColorTheme("Dark");
		assertTrue(settings.isDarkTheme());
		assertEquals("#FFFFFF", settings.getStyleValue("ui.bar.action", "color"));
		// A theme without a value of its own takes the default theme's.
		assertEquals("#123456", settings.getStyleValue("ui.bar.action", "background-color"));
	}

	@Test
	public void inputButtonsSettingKeepsTheStoredValue() {
		AppSettings settings = new AppSettings();
		settings.setInputButtons("a");
		// The stored "a" is returned in place of the fallback "b" passed to getInputSetting.
		assertEquals("a", settings.getInputSetting("input-buttons", "b"));
		assertEquals("a", settings.getStore().getString("input-buttons"));
	}

	@Test
	public void keepsFontSizeWithinBounds() {
		AppSettings settings = new AppSettings();
		// Sizes are clamped: 100 is cut to the maximum and 1 is raised to the minimum. Stepping
		// past either bound leaves the size unchanged.
		settings.setFontSize(100);
		assertEquals(settings.getMaxFontSize(), settings.getFontSize());
		settings.incrementFontSize();
		assertEquals(settings.getMaxFontSize(), settings.getFontSize());
		settings.setFontSize(1);
		assertEquals(settings.getMinFontSize(), settings.getFontSize());
		settings.decrementFontSize();
		assertEquals(settings.getMinFontSize(), settings.getFontSize());
	}

	@Test
	public void interfaceLanguageEntriesAndCurrentLanguage() {
		AppSettings settings = new AppSettings();
		settings.createLanguageEntry("en");
		settings.createLanguageEntry("ne");
		// Creating a language entry adds a translation mapping whose key is "Language_" followed
		// by the code.
		assertTrue(settings.getTranslationMappings().containsMapping("Language_ne"));
		settings.getTranslationMappings().setDefaultLanguage("ne");
		assertEquals("ne", settings.getLanguage().getCode());
		// A selected name takes precedence over the default language when the current language is
		// read.
		settings.getTranslationMappings().setSelectedName("en");
		assertEquals("en", settings.getLanguage().getCode());
	}
}
