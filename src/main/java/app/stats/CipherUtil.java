/*
 * Decrypts the bytes with AesCipher under the key text and returns the plaintext re-encoded as
 * UTF-8. Any failure is thrown to the caller.
 */
package app.stats;

import java.nio.charset.StandardCharsets;

import app.crypto.AesCipher;

/** Opens the sealed lines of the event cache file, sealed with the app's AES scheme. */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static byte[] decrypt(String key, byte[] data) throws Exception {
        return AesCipher.decrypt(key, data).getBytes(StandardCharsets.UTF_8);
    }
}
