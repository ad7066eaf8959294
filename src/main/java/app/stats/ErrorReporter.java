/*
 * Logs a caught error as an Android warning, with the class name as tag and the method name as
 * message. report is another name for the same call.
 */
package app.stats;

import android.util.Log;

/** Records an error caught inside the statistics and location code, naming where it happened. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportError(Throwable error, String className, String methodName) {
        Log.w(className, methodName, error);
    }

    public static void report(Throwable error, String className, String methodName) {
        reportError(error, className, methodName);
    }
}
