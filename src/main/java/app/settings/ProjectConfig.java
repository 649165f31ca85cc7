package app.settings;

/**
 * Stored project settings; the definition sets none.
 */
public class ProjectConfig {
}
