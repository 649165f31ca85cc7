package app.theme;

/**
 * Theme settings of the app settings; the definition sets none.
 */
public class ThemeSettings {
}
