/*
 * Each hash call creates a new Mac, keys it with the UTF-8 bytes of the stored key and digests the
 * UTF-8 bytes of the text, so calls share no state beyond the key; the 32-byte digest becomes 64
 * hex characters.
 */
package app.tools;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed hash (HMAC-SHA256) of a text, as lower-case hex digits.
 */
public class Hasher {

    private final String key;

    public Hasher(String key) {
        this.key = key;
    }

    public String hash(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder builder = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // The %02x format pads each byte to two digits and prints a negative byte as
                // unsigned, so -1 gives ff.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
