package jsonmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object read by JsonParser. Strings, numbers and booleans are kept as their text, nested
 * objects as JsonObject and arrays as lists.
 */
public class JsonObject {
    /**
     * Keeps members in insertion order. A repeated name replaces the earlier value and keeps its
     * first position.
     */
    private final Map<String, Object> members = new LinkedHashMap<>();

    /**
     * Package-private, so only code in this package adds members.
     */
    void put(String name, Object value) {
        members.put(name, value);
    }

    /**
     * Returns null when there is no member of that name or it is not an object.
     */
    public JsonObject getObject(String name) {
        Object value = members.get(name);
        return (value instanceof JsonObject) ? (JsonObject) value : null;
    }

    /**
     * Returns the text of a string, number or boolean member; null when there is no such member,
     * it is null, or it is an object or an array.
     */
    public String getString(String name) {
        Object value = members.get(name);
        // A member set to JSON null is stored as null and also reads as null.
        return (value instanceof String) ? (String) value : null;
    }
}
