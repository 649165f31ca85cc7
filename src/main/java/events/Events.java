package events;

/**
 * The events of the access settings; the definition sets none.
 */
public class Events {
}
