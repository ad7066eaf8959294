/*
 * One static field, read and set directly by callers; it starts at 0.
 */
package app.cryptoutil;

/** Shared state of the property encryption; read before an encryptor is configured. */
public final class CryptoUtils {
    public static int state;

    private CryptoUtils() {
    }
}
