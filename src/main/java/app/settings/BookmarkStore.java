package app.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Named flags kept with the app settings, such as whether the trial message has been shown.
 */
public class BookmarkStore {

    private final Map<String, Boolean> flags = new HashMap<>();

    public boolean getFlag(String name, boolean defValue) {
        Boolean value = flags.get(name);
        // A flag never set returns defValue; a flag that was set ignores defValue.
        return value != null ? value : defValue;
    }

    public void setFlag(String name, boolean value) {
        flags.put(name, value);
    }
}
