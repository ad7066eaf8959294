/*
 * Static helpers shared by the statistics code: a lazily created SDK description, AES encryption
 * that returns null on failure, hex MD5 digests, and two entry points that forward an error to
 * ErrorReporter.
 */
package app.stats;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Error reporting and hashing of the location and statistics code. */
public final class CryptoUtil {
    private static SdkInfo sdkInfo;

    private CryptoUtil() {
    }

    /** The location SDK as its privacy-compliance check names it: here the stand-in LocationClient. */
    public static synchronized SdkInfo getSdkInfo() {
        // The method is synchronized, so concurrent first calls create only one instance; every
        // later call returns that same object.
        if (sdkInfo == null) {
            sdkInfo = new SdkInfo("loc", "standin");
        }
        return sdkInfo;
    }

    /** AES (CBC, PKCS5 padding, zero IV) of data under the key's bytes; null when it fails. */
    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, such as a key that is not 16, 24 or 32 bytes long, gives null instead
            // of throwing, so callers must check the result.
            return null;
        }
    }

    /** Records an error caught in the named class and method. */
    public static void reportError(Throwable error, String className, String methodName) {
        ErrorReporter.reportError(error, className, methodName);
    }

    /**
     * This has the same effect as reportError: both forward to ErrorReporter, which logs a
     * warning.
     */
    public static void logException(Throwable error, String className, String methodName) {
        ErrorReporter.reportError(error, className, methodName);
    }

    /**
     * The location SDK whose privacy states are recorded: the stand-in LocationClient, named as
     * getSdkInfo names it.
     */
    public static ComplianceLogger getLogger() {
        // Unlike getSdkInfo, each call builds a new object.
        return new ComplianceLogger("loc", "standin");
    }

    /** The MD5 of the UTF-8 text as lower-case hex; null text gives null. */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The 16-byte digest becomes 32 lower-case hex characters through
            // CodecUtil.bytesToString.
            return CodecUtil.bytesToString(MessageDigest.getInstance("MD5").digest(CodecUtil.toBytes(text)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; the
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
