/*
 * Unchecked, so it passes through callers without throws clauses; code is fixed when the exception
 * is made.
 */
package app.errors;

/** A failure of the property encryption, with its reason code. */
public final class EncryptionException extends RuntimeException {
    public final int code;

    public EncryptionException(String message, int code) {
        super(message);
        this.code = code;
    }
}
