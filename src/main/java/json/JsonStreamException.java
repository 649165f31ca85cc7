/*
 * Checked IOException subclass that carries only a message, with no cause.
 */
package json;

import java.io.IOException;

public final class JsonStreamException extends IOException {
    public JsonStreamException(String message) {
        super(message);
    }
}
