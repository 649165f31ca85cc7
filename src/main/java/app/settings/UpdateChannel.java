package app.settings;

/**
 * The app update settings; the definition sets none.
 */
public class UpdateChannel {
}
