/*
 * Helpers that format log lines and durations for an OkHttp task runner, plus a device check that
 * queries the PackageManager once per feature and keeps each answer in a static Boolean so later
 * calls skip the lookup.
 */
package app.layout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.concurrent.Task;

public abstract class DeviceFeatureChecks {
    /**
     * Lazily filled feature caches; null means the feature has not been queried yet.
     */
    public static Boolean cachedOtherFeature;
    public static Boolean cachedExtraFeature;
    public static Boolean cachedIsWatch;
    public static Boolean cachedHasCnFeature;


    // Logs a job event at FINE level with the queue name and the padded message.
    public static final void logFine(Task job, TaskQueue queue, String message) {
        TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + job.getName());
    }

    /**
     * Formats a nanosecond count as a rounded value in s, ms or µs, right-aligned to width 6. Half
     * a unit is added, or subtracted for negatives, before integer division, so values round away
     * from zero. For example, 1,500,000 becomes "  2 ms", and 999,600 falls into the ms branch and
     * becomes "  1 ms" rather than 1000 µs.
     */
    public static final String formatDuration(long t) {
        long it = t;
        String valueOf = it <= -999500000 ? (t - 500000000) / 1000000000 + " s " : it <= -999500 ? (t - 500000) / 1000000 + " ms" : it <= 0 ? ( t - 500 ) / 1000 + " \u00B5s" : it < 999500
                ? ( t + 500 ) / 1000 + " \u00B5s" : it < 999500000 ? (t + 500000) / 1000000 + " ms" : (t + 500000000) / 1000000000 + " s ";
        Object[] objarr = new Object[1];
        objarr[0] = valueOf;
        String str = "%6s";
        String str5 = String.format(str, Arrays.copyOf(objarr, 1));
        return str5;
    }

    // True when the device has the "cn.google" feature and runs below API 26 or at API 30 or above.
    public static boolean isWatchRequiringWorkaround(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (cachedIsWatch == null) {
            cachedIsWatch = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        cachedIsWatch.booleanValue();
        if (cachedHasCnFeature == null) {
            cachedHasCnFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        if (cachedHasCnFeature) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 26 || sdkInt >= 30) {
                return true;
            }
        }
        return false;
    }
}
