/*
 * Reads this app's own package info; versionCode is the deprecated int form, and 0 comes back if
 * the package cannot be found.
 */
package app.layout;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version code, which a Python UI project's miniEnv is compared with. */
public final class AppVersionUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
