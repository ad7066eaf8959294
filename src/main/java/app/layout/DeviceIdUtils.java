/*
 * ANDROID_ID is read through the content resolver on each call; since Android 8 it differs per app
 * signing key and user.
 */
package app.layout;

import android.content.Context;
import android.provider.Settings;

/** The device's ANDROID_ID (null where the system has none). */
public final class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
