/*
 * secretKey makes any key text a 32-byte key, so the cipher is always AES-256. encrypt puts its
 * random IV in front and decrypt reads it back from the first 12 bytes, so both must share
 * IV_LENGTH and the 128-bit tag.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the code column of ui_data (app.dao.Converters) and decrypts it when rows are read
 * (app.dao.RoomPagingSource). The AES key is the SHA-256 of the key text; each value is a fresh
 * 12-byte IV followed by the AES/GCM ciphertext. A null key fails, and the callers log that.
 */
public final class AesCipher {
    private static final int IV_LENGTH = 12;

    private AesCipher() {
    }

    public static byte[] encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call matters, because GCM must never reuse an IV under the
        // same key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(128, iv));
        // doFinal appends a 16-byte tag, so "abc" (3 bytes) seals to 19 bytes and the stored value
        // is 31.
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    public static String decrypt(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(128, data, 0, IV_LENGTH));
        // doFinal checks the tag, so a wrong key or altered bytes throw rather than return wrong
        // text.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
