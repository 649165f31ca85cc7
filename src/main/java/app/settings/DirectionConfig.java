package app.settings;

/**
 * The direction settings of the app settings; the definition sets none.
 */
public class DirectionConfig {
}
