package app.settings;

/**
 * The launch screen settings; the definition sets none.
 */
public class LaunchScreen {
}
