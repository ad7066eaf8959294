/*
 * Holds crypto state per kind. Kind 1 creates a ByteEncryptor as payload and other kinds leave
 * payload null; passwordChars and cleared start unset for later assignment.
 */
package app.ui.holder;

import app.crypto.ByteEncryptor;
import app.errors.EncryptionException;

/**
 * Kind 1 is the encryptor of the app's protected properties (its payload is the ByteEncryptor),
 * kind 2 the configuration handed to it (password characters and salt payload). The protected
 * values are not decoded in this build: decrypt always fails, so readers take their own failure
 * path.
 */
public final class EncryptionPart {
    public final int kind;
    public Object payload;
    public Object passwordChars;
    public boolean cleared;

    public EncryptionPart(int kind) {
        this.kind = kind;
        if (kind == 1) {
            payload = new ByteEncryptor();
        }
    }

    public String decrypt(String encrypted) {
        // Throws for every input and ignores encrypted, so every caller must handle
        // EncryptionException.
        throw new EncryptionException("Protected properties are not decoded", 1);
    }
}
