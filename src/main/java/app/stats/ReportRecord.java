/*
 * Holds one report's identifying strings plus an optional payload and turns them into a byte
 * record. The constructor and setPayload throw StatsException on out-of-range input, so every
 * record has a session key of 1 to 256 characters. toBytes writes the strings, then a four-byte
 * timestamp, then the length-prefixed payload.
 */
package app.stats;

import android.content.Context;
import android.text.TextUtils;

import app.layout.AppVersionUtils;

import java.io.ByteArrayOutputStream;

public final class ReportRecord {

    public ReportRecord(Context context, String appKey, String channel, String sessionKey) throws StatsException {
        if (TextUtils.isEmpty(sessionKey) || sessionKey.length() > 256) {
            throw new StatsException("无效的参数 - IllegalArgumentException");
        }
        // The stored context is used only by toBytes, to read the version code.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.channel = channel;
        this.sessionKey = sessionKey;
    }

    public final void setPayload(String str) throws StatsException {
        // Accepts 1 to 65536 characters; null, empty or longer input throws and leaves any earlier
        // payload in place.
        if (!TextUtils.isEmpty(str) && str.length() <= 65536) {
            this.serverTime = str;
            return;
        }
        throw new StatsException("无效的参数 - IllegalArgumentException");
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] result = new byte[0];
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            CodecUtil.writeString(byteArrayOutputStream, this.appKey);
            CodecUtil.writeString(byteArrayOutputStream, this.channel);
            CodecUtil.writeString(byteArrayOutputStream, this.sessionKey);
            CodecUtil.writeString(byteArrayOutputStream, String.valueOf(AppVersionUtils.getVersionCode(this.context)));
            int currentTimeMillis = 0;
            try {
                // Seconds since the epoch, written big-endian: for example, 0x5F5E1000 becomes the
                // bytes 5F 5E 10 00.
                currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
            } catch (Throwable ignored) {
            }
            byteArrayOutputStream.write(new byte[]{(byte) ((currentTimeMillis >> 24) & 255), (byte) ((currentTimeMillis >> 16) & 255), (byte) ((currentTimeMillis >> 8) & 255), (byte) (currentTimeMillis & 255)});
            // An empty payload gets a two-byte zero length in place of CodecUtil.lengthPrefix.
            if (TextUtils.isEmpty(this.serverTime)) {
                byteArrayOutputStream.write(new byte[]{0, 0});
            } else {
                byte[] bytes = CodecUtil.toBytes(this.serverTime);
                if (bytes != null) {
                    byteArrayOutputStream.write(CodecUtil.lengthPrefix(bytes.length));
                } else {
                    byteArrayOutputStream.write(new byte[]{0, 0});
                }
            }
            byteArrayOutputStream.write(CodecUtil.toBytes(this.serverTime));
            result = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            ErrorReporter.reportError(th, "se", "tds");
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return result;
    }

    public final String appKey;
    public final String channel;
    public final Context context;
    public String serverTime;
    public final String sessionKey;
}
