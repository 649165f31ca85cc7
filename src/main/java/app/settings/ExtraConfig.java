package app.settings;

/**
 * Further project settings; the definition sets none.
 */
public class ExtraConfig {
}
