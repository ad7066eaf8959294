// Stand-in for the location SDK's device-information reader (its SDK is not served here).
package app.stats;

import android.content.Context;
import android.provider.Settings;

public class PrivacyUtil {
    /** The package and device id the service checks its callers' codes against. */
    public static String readDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return context.getPackageName() + "," + id;
    }
}
