/*
 * Joins a sorted map into a key=value string and returns its HMAC-SHA256 as lowercase hex.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs request parameters: "k1=v1&k2=v2" in key order, HMAC-SHA256 with the key, as hex. */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String key, TreeMap params) {
        StringBuilder text = new StringBuilder();
        // A TreeMap iterates in its comparator's key order, so {b=2, a=1} becomes "a=1&b=2". Keys
        // and values are added as their text without escaping, and a null value becomes "null".
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two lowercase digits for every byte, negative bytes included, so the
                // 32-byte MAC becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Checked crypto errors are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
