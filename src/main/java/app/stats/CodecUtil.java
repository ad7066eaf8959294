/*
 * Helpers that turn strings into length-prefixed UTF-8 bytes and turn bytes into hex text.
 */
package app.stats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the statistics records. {@link #decode} stands for the app's hidden-string
 * decoder: the strings stay hidden, so it decodes none and throws, and each caller takes its own
 * failure path.
 */
public final class CodecUtil {

    private CodecUtil() {
    }

    public static String decode(String hidden) {
        throw new IllegalStateException("hidden string is not decoded");
    }

    public static byte[] toBytes(String s) {
        // Null passes through as null instead of throwing, and writeString relies on that to spot
        // a missing string.
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops a negative byte from sign-extending, so -1 prints as "ff"
            // and not "ffffffff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** The two-byte big-endian length written before a string. */
    public static byte[] lengthPrefix(int length) {
        // Only the low 16 bits are kept. For example, 300 gives bytes 1 and 44, and a length above
        // 65535 loses its higher bits.
        return new byte[]{(byte) ((length >> 8) & 255), (byte) (length & 255)};
    }

    /** A string as its length prefix and UTF-8 bytes; null as an empty length. */
    public static void writeString(ByteArrayOutputStream out, String s) throws IOException {
        byte[] bytes = toBytes(s);
        if (bytes == null) {
            // Null writes the same two zero bytes as an empty string, so a reader sees both as
            // length 0.
            out.write(new byte[]{0, 0});
        } else {
            out.write(lengthPrefix(bytes.length));
            out.write(bytes);
        }
    }
}
