/*
 * Looks up reflective handles once, at class load: the activity's main-thread and token fields and
 * ActivityThread's stop and relaunch methods, each left null when it cannot be found.
 * queueOnStopIfNecessary uses them to post the old activity's stop to the main thread itself.
 * RecreateLifecycleCallbacks calls it when it sees that this stop would otherwise not happen.
 */
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Reflective handles TaskRunnable's activity recreate uses below API 28. */
public final class RecreateHelper {
    private static final String LOG_TAG = "RecreateHelper";
    /**
     * A main-looper handler, so the queued stop runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null when ActivityThread cannot be loaded, which makes every method lookup below return null
     * as well.
     */
    static final Class<?> activityThreadClass = forName("android.app.ActivityThread");
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * The form with a reason string is preferred; the two-argument form below is used only when
     * this one is null.
     */
    public static final Method performStopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopCompatMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only on API 26 and 27; null on every other level.
     */
    public static final Method requestRelaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private RecreateHelper() {
    }

    /**
     * Any Throwable is swallowed so that a missing class never fails class initialisation.
     */
    private static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Fields are searched among Activity's own declared fields and made accessible; any failure
     * yields null.
     */
    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Methods must match the exact parameter types among ActivityThread's declared methods; a
     * mismatch yields null.
     */
    private static Method method(String name, Class<?>... params) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method m = activityThreadClass.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Queues the old activity's stop at the front of the main queue when it is still the one being recreated. */
    static boolean queueOnStopIfNecessary(Object recreatingToken, int recreatingHash, Activity activity) {
        try {
            // If tokenField is null this throws, and the catch below turns that into false.
            final Object token = tokenField.get(activity);
            // Both the token reference and the recorded hash must match, so a different activity
            // instance that pauses is left alone.
            if (token != recreatingToken || activity.hashCode() != recreatingHash) {
                return false;
            }
            final Object activityThread = mainThreadField.get(activity);
            // postAtFrontOfQueue puts the stop ahead of every message already waiting on the main
            // queue.
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (performStopMethod != null) {
                        performStopMethod.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        performStopCompatMethod.invoke(activityThread, token, false);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown on the main thread. RuntimeException subclasses and other messages
                    // are dropped, and non-runtime throwables are logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e(LOG_TAG, "Exception while invoking performStopActivity", t);
                }
            });
            // True means the stop has been queued, not that it has run.
            return true;
        } catch (Throwable t) {
            // Failures are logged and reported as false, which leaves the caller free to try again
            // on a later pause.
            Log.e(LOG_TAG, "Exception while fetching field values", t);
            return false;
        }
    }
}
