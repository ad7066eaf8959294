// Stand-in for the location SDK's app-info helper: the API key is read from the manifest's
// application meta-data, as the SDK reads it; null when the manifest carries none.
package app.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfoUtil {
    public static final String API_KEY_META = "com.amap.api.v2.apikey";

    private AppInfoUtil() {
    }

    public static String getApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(API_KEY_META);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
