package app.settings;

/**
 * Scripture settings of the app settings; a dictionary has none.
 */
public class ScriptureStore {
}
