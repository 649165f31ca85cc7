package app.settings;

/**
 * The cache settings of the app settings; the definition sets none.
 */
public class CacheConfig {
}
