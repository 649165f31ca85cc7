package app.events;

/**
 * Events that fragments send to their activity.
 */
public final class FragmentEvents {

    /**
     * Only holds the nested interface and is never instantiated.
     */
    private FragmentEvents() {
    }

    /**
     * Marks an activity that takes fragment events (those of ActivityListener).
     */
    public interface Listener {
    }
}
