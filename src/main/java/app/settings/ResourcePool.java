package app.settings;

/**
 * The project resources; the definition sets none.
 */
public class ResourcePool {
}
