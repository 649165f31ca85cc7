/*
 * Parses JSON text by recursive descent over a cursor (pos) into the stored text. readDocument
 * requires one top-level object followed only by whitespace, and readObject, readArray and
 * readValue recurse while next reads one token at a time. next leaves the text of names, strings
 * and bare words in the shared value field, which each caller reads before the next call
 * overwrites it. Syntax errors raise JsonStreamException, which parse turns into an empty object.
 */
package jsonmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import json.JsonStreamException;
import json.JsonToken;

/**
 * Reads JSON text into a JsonObject.
 */
public class JsonParser {
    /**
     * Accepts an optional minus, digits, an optional fraction and an optional exponent, e.g.
     * -1.5e3; a leading plus or a bare .5 fails.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");

    private String text;
    private int pos;
    /**
     * The text of the last NAME, STRING, NUMBER or BOOLEAN token.
     */
    private String value;

    /**
     * Text that is not a single JSON object reads as an object without members.
     */
    public JsonObject parse(String text) {
        // Both cursor fields are reset, so one parser can read several texts one after another.
        this.text = text;
        pos = 0;
        try {
            return readDocument();
        } catch (JsonStreamException e) {
            return new JsonObject();
        }
    }

    private JsonObject readDocument() throws JsonStreamException {
        if (next(false) != JsonToken.BEGIN_OBJECT) {
            throw error();
        }
        JsonObject object = readObject();
        if (next(false) != JsonToken.END_DOCUMENT) {
            throw error();
        }
        return object;
    }

    private JsonObject readObject() throws JsonStreamException {
        JsonObject object = new JsonObject();
        // True at the start and after each comma; a member that follows another without a comma
        // fails.
        boolean more = true;
        // Names are read with next(true), so only a quoted string counts as a member name.
        JsonToken token = next(true);
        while (token != JsonToken.END_OBJECT) {
            if (!more || token != JsonToken.NAME) {
                throw error();
            }
            // Copied now, because the next call to next overwrites value.
            String name = value;
            skipSpace();
            // The colon is consumed here by hand, because next has no token for it.
            if (pos == text.length() || text.charAt(pos++) != ':') {
                throw error();
            }
            // A repeated name replaces the earlier value in the object.
            object.put(name, readValue(next(false)));
            more = skipComma();
            token = next(true);
        }
        return object;
    }

    private List<Object> readArray() throws JsonStreamException {
        List<Object> list = new ArrayList<>();
        boolean more = true;
        JsonToken token = next(false);
        while (token != JsonToken.END_ARRAY) {
            if (!more) {
                throw error();
            }
            list.add(readValue(token));
            more = skipComma();
            token = next(false);
        }
        return list;
    }

    private Object readValue(JsonToken token) throws JsonStreamException {
        switch (token) {
            case BEGIN_OBJECT:
                return readObject();
            case BEGIN_ARRAY:
                return readArray();
            case STRING:
            case NUMBER:
            case BOOLEAN:
                // Numbers and booleans stay as their text, e.g. 12 gives "12" and true gives
                // "true".
                return value;
            case NULL:
                return null;
            default:
                // Reached when a value is expected but the text ends, or a closing brace or
                // bracket comes instead.
                throw error();
        }
    }

    /**
     * Reads the next token; a string is a NAME where a member name is expected.
     */
    private JsonToken next(boolean name) throws JsonStreamException {
        skipSpace();
        if (pos == text.length()) {
            return JsonToken.END_DOCUMENT;
        }
        char c = text.charAt(pos++);
        switch (c) {
            case '{':
                return JsonToken.BEGIN_OBJECT;
            case '}':
                return JsonToken.END_OBJECT;
            case '[':
                return JsonToken.BEGIN_ARRAY;
            case ']':
                return JsonToken.END_ARRAY;
            case '"':
                value = readString();
                return name ? JsonToken.NAME : JsonToken.STRING;
        }
        // Steps back onto the first character and scans a bare word up to the next delimiter, e.g.
        // "true," yields true.
        int start = --pos;
        while (pos < text.length() && "{}[],:\" \t\r\n".indexOf(text.charAt(pos)) < 0) {
            pos++;
        }
        value = text.substring(start, pos);
        if (value.equals("true") || value.equals("false")) {
            return JsonToken.BOOLEAN;
        }
        if (value.equals("null")) {
            return JsonToken.NULL;
        }
        if (NUMBER.matcher(value).matches()) {
            return JsonToken.NUMBER;
        }
        throw error();
    }

    private String readString() throws JsonStreamException {
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            // Any other escaped character, including quote, backslash and slash, is kept as it
            // stands.
            if (c == '\\' && pos < text.length()) {
                c = text.charAt(pos++);
                switch (c) {
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'n': c = '\n'; break;
                    case 'r': c = '\r'; break;
                    case 't': c = '\t'; break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw error();
                        }
                        try {
                            c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                        } catch (NumberFormatException e) {
                            throw error();
                        }
                        pos += 4;
                        break;
                }
            }
            sb.append(c);
        }
        // Reached when the text ends before the closing quote.
        throw error();
    }

    private boolean skipComma() {
        skipSpace();
        // Reports whether a comma was consumed; readObject and readArray use this to require one
        // between members or elements.
        if (pos < text.length() && text.charAt(pos) == ',') {
            pos++;
            return true;
        }
        return false;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private JsonStreamException error() {
        return new JsonStreamException("Unexpected JSON at " + pos);
    }
}
