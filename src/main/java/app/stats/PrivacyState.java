/*
 * A process-wide static copy of the privacy state, backed by the "privacy_state" preferences file.
 * load overwrites the fields from storage, with 0 or null for missing keys. publish writes them
 * all back and then raises uploadPending, which publish does not store, so that flag lasts only as
 * long as the process.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location SDK's privacy-compliance state: whether the policy was shown (show), whether it
 * names the SDK (info) and whether the user agreed (agree). 3 means yes, 1 no, 0 unknown. Kept in
 * preferences; callers lock on this class.
 */
public final class PrivacyState {
    public static boolean loaded;
    public static int showStatus;
    public static int infoStatus;
    public static int agreeStatus;
    public static long showTime;
    public static long agreeTime;
    public static String show2Sdk;
    public static String show2SdkVersion;
    public static String agree2Sdk;
    public static String agree2SdkVersion;
    public static long changeTime;
    public static long reportedChangeTime;
    public static boolean uploadPending;

    private PrivacyState() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privacy_state", Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        SharedPreferences p = prefs(context);
        // Missing status keys read as 0, which the status codes treat as unknown.
        showStatus = p.getInt("show", 0);
        infoStatus = p.getInt("info", 0);
        agreeStatus = p.getInt("agree", 0);
        showTime = p.getLong("showTime", 0);
        agreeTime = p.getLong("agreeTime", 0);
        show2Sdk = p.getString("show2Sdk", null);
        show2SdkVersion = p.getString("show2SdkVer", null);
        agree2Sdk = p.getString("agree2Sdk", null);
        agree2SdkVersion = p.getString("agree2SdkVer", null);
        changeTime = p.getLong("changeTime", 0);
        reportedChangeTime = p.getLong("reportedChangeTime", 0);
    }

    /** Stores the state after a change and marks it for upload. */
    public static void publish(Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after this sees the new values.
        prefs(context).edit().putInt("show", showStatus).putInt("info", infoStatus).putInt("agree", agreeStatus)
                .putLong("showTime", showTime).putLong("agreeTime", agreeTime)
                .putString("show2Sdk", show2Sdk).putString("show2SdkVer", show2SdkVersion)
                .putString("agree2Sdk", agree2Sdk).putString("agree2SdkVer", agree2SdkVersion)
                .putLong("changeTime", changeTime).putLong("reportedChangeTime", reportedChangeTime).apply();
        // This is set after the write is queued. Since it is not stored, a new process starts with
        // it false.
        uploadPending = true;
    }
}
