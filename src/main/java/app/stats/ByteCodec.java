/*
 * Decodes Base64 text with the default flags, which accept line breaks. Malformed input throws
 * IllegalArgumentException.
 */
package app.stats;

import android.util.Base64;

/** Base64 text to bytes, as the statistics code stores binary values in text. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
