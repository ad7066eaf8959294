/*
 * Static helpers and shared settings for the statistics code: moving a stray time onto the
 * reference date, turning a string into a digest string, counting event codes, storing upload
 * tuning values and encrypting bytes. encrypt rebuilds its key on every call by packing keyParts
 * into ints and passing them through unscramble, but it caches its IV in a static field. configure
 * and record are synchronized on the class.
 */
package app.stats;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class StatsUtil {
    public static int interval = 1000;
    public static boolean flag;
    public static int maxCount = 20;
    public static int minBatch = 10;
    public static int mode;
    public static byte[] iv;
    public static String tag = "";
    public static final String[] keyParts = {"kp6SsA", "cHE4dQ", "JKekrA", "XBxOHQ", "CSnpKw", "VwcThw", "wkp6Sg", "1cHE4Q"};

    // 时间与参考时间相差超过指定年数时，保留当天的时刻并换到参考时间所在的日期
    public static long correctTime(int maxYears, long time, long reference) {
        try {
            // 31536000000 ms is 365 days. With maxYears 1, a 10:30 time from an earlier year,
            // checked against a reference today, becomes today's start plus 10:30.
            if (maxYears > 0 && Math.abs(time - reference) > maxYears * 31536000000L) {
                long offset = time - startOfDay(time);
                long corrected = startOfDay(reference) + offset;
                long diff = Math.abs(corrected - reference);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(corrected));
                int hour = calendar.get(11);
                // A gap of nearly a whole day moves the result one day toward the reference. For
                // example, 23:50 checked against a 00:10 reference first gives 23:50 on the same
                // day, 23h40m away, so it becomes 23:50 the day before.
                if (hour == 23 && diff >= 82800000L) {
                    corrected -= 86400000L;
                }
                return hour == 0 && diff >= 82800000L ? corrected + 86400000L : corrected;
            }
        } catch (Throwable e) {}
        return time;
    }

    public static String md5(String s) {
        String result = null;
        if (s == null) {
            return null;
        }
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(CodecUtil.decode("ETUQ1"));
            messageDigest.update(CodecUtil.toBytes(s));
            digest = messageDigest.digest();
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "MD5", "gmb");
            digest = new byte[0];
        }
        try {
            result = CodecUtil.bytesToString(digest);
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "ut", "h2s");
        }
        return result;
    }

    // 交换相邻位并按下标循环左移，每个int转成4个字符
    public static String unscramble(int[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            int mask = 1;
            for (int j = 0; j < 15; j++) {
                mask = mask << 2 | 1;
            }
            // mask ends as 0x55555555, so this swaps each adjacent pair of bits: 0b10 becomes
            // 0b01.
            int swapped = (value & mask) << 1 | (mask << 1 & value) >>> 1;
            int highMask = 0;
            for (int j = 0; j < i; j++) {
                highMask = highMask >> 1 | 0x80000000;
            }
            // Rotates left by the index i, with highMask holding the top i bits that wrap around.
            // At i = 0, highMask is 0, so the shift by 32 adds nothing.
            int rotated = swapped << i | (swapped & highMask) >>> 32 - i;
            char[] chars = new char[4];
            for (int j = 0; j < 4; j++) {
                // Bytes become chars big-endian, one char per byte: 0x41424344 gives "ABCD".
                char c = (char) (rotated >>> j * 8 & 0xff);
                chars[3 - j] = c;
                String bits = " ";
                for (int k = 0; k < 32; k++) {
                    bits = bits + ((Integer.MIN_VALUE >>> k & c) >>> 31 - k);
                }
            }
            builder.append(new String(chars));
        }
        return builder.toString();
    }

    /** How often each statistics event code occurred (the location service's error events). */
    public static final java.util.HashMap<Integer, Integer> eventCounts = new java.util.HashMap<>();

    /** Counts one occurrence of the event code. */
    public static synchronized void record(android.content.Context context, int code) {
        Integer count = eventCounts.get(code);
        eventCounts.put(code, count == null ? 1 : count + 1);
    }

    public static synchronized void configure(int interval, int maxCount, int mode, boolean flag) {
        StatsUtil.interval = interval;
        StatsUtil.flag = flag;
        // maxCount falls back to 20 when out of range. minBatch is only raised here: 100 raises it
        // to 20, while 20 gives 4 and leaves 10.
        if (maxCount < 10 || maxCount > 100) {
            maxCount = 20;
        }
        StatsUtil.maxCount = maxCount;
        if (maxCount / 5 > minBatch) {
            minBatch = maxCount / 5;
        }
        StatsUtil.mode = mode;
    }

    public static byte[] encrypt(byte[] data) {
        try {
            if (StatsUtil.iv == null) {
                StatsUtil.iv = CodecUtil.decode("YAAAAAAAAAAAAAAAAAAAAAA").getBytes();
            }
            byte[] iv = StatsUtil.iv;
            IvParameterSpec spec = new IvParameterSpec(iv);
            int[] values = new int[8];
            for (int i = 0; i < 8; i++) {
                byte[] part = ByteCodec.decode(keyParts[i]);
                // Packs each decoded part's first four bytes big-endian into one int.
                int low = part[3] & 0xff | (part[2] & 0xff) << 8;
                values[i] = (part[1] & 0xff) << 16 | low | (part[0] & 0xff) << 24;
            }
            byte[] keyBytes = unscramble(values).getBytes("UTF-8");
            String algorithm = CodecUtil.decode("EQUVT");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(CodecUtil.decode("CQUVTL0NCQy9QS0NTNVBhZGRpbmc"));
            // Mode 1 is Cipher.ENCRYPT_MODE. Any exception prints the trace and returns null.
            cipher.init(1, keySpec, spec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Fields 11 to 14 are hour of day, minute, second and millisecond, set in the default time
        // zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }
}
