package app.config;

import app.settings.IdGenerator;
import app.settings.SettingsStore;
import app.settings.TrialInfo;

import colors.ColorSet;
import colors.ColorThemeEntry;

import menus.MenuItemList;

import settings.AnalyticsSettings;
import settings.BackgroundSettings;
import settings.BorderImageList;
import settings.ChangeGroup;

/**
 * The app settings of an app definition: app.settings2.AppSettings made concrete, with the parts
 * of the definition it does not hold itself.
 */
public class AppSettings extends app.settings2.AppSettings {
	/**
	 * appType and colorScheme start empty rather than null.
	 */
	private String appType = "";
	private String colorScheme = "";
	private final AnalyticsSettings analyticsSettings = new AnalyticsSettings();
	private final BackgroundSettings backgroundSettings = new BackgroundSettings();
	private final BorderImageList borderImages = new BorderImageList();
	private final MenuItemList menuItems = new MenuItemList();
	private final MenuItemList bottomMenuItems = new MenuItemList();
	private final ChangeGroup changes = new ChangeGroup();
	private final TrialInfo trialInfo = new TrialInfo();
	private final SettingsStore traits = new SettingsStore();
	private final IdGenerator idGenerator = new IdGenerator();

	/**
	 * Settings with their defaults and the color themes "Normal" (the default) and "Dark".
	 */
	public AppSettings() {
		initDefaults();
		// "Normal" is added as the default theme. "Dark" is added after it and is not the default.
		addColorTheme(ColorThemeEntry.DEFAULT, true);
		addColorTheme("Dark");
	}

	@Override
	public int getMinFontSize() {
		// Together with getMaxFontSize, the font size range is 12 to 40.
		return 12;
	}

	@Override
	public int getMaxFontSize() {
		return 40;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setColorScheme(String colorScheme) {
		this.colorScheme = colorScheme;
	}

	public AnalyticsSettings getAnalyticsSettings() {
		return analyticsSettings;
	}

	public BackgroundSettings getBackgroundSettings() {
		return backgroundSettings;
	}

	public BorderImageList getBorderImages() {
		return borderImages;
	}

	/**
	 * The items of the drawer menu.
	 */
	public MenuItemList getMenuItems() {
		return menuItems;
	}

	public MenuItemList getBottomMenuItems() {
		return bottomMenuItems;
	}

	public ChangeGroup getChanges() {
		return changes;
	}

	/**
	 * The trial expiry of the definition.
	 */
	public TrialInfo getTrialInfo() {
		return trialInfo;
	}

	public SettingsStore getTraits() {
		return traits;
	}

	public IdGenerator getIdGenerator() {
		return idGenerator;
	}

	/**
	 * Drops the colors of a set, so only the colors a definition then lists are in it.
	 */
	public void resetColors(ColorSet colors) {
		// Clearing the set first keeps the colors it held before from mixing with those the
		// definition lists.
		colors.clear();
	}

	/**
	 * True when the definition enables the rating prompt (main feature "app-rating").
	 */
	public boolean isRatingEnabled() {
		// The flag is the "app-rating" key of the settings store.
		return getStore().getBoolean("app-rating");
	}
}
