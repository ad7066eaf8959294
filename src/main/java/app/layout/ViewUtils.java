/*
 * Static helpers used by the Python script screens: unit and screen checks delegated to
 * DeviceUiUtils, night-mode detection, vibration, SHA-256 hashing, splitting a script into title
 * and body, HTML stripping and reading a model's script file. Most public names are aliases that
 * call one implementation. Reading a script goes first through getModelPath, which checks the file
 * and otherwise answers the "#null" marker, then through readCode, which turns that marker or any
 * read failure into "".
 */
package app.layout;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;

import com.veldevio.pythoncal.run.model.UiModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** View, script and file helpers of the Python screens and dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUiUtils.dpToPx(context, dp);
    }

    /** Large and xlarge screens; dialogs there get their own background. */
    public static boolean isTablet(Context context) {
        return DeviceUiUtils.isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    public static boolean needsSheetBackground(Context context) {
        return isTablet(context);
    }

    public static boolean needDialogBackground(Context context) {
        return isTablet(context);
    }

    public static boolean isNightMode(Context context) {
        // 48 and 32 are the values of Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES, so
        // this keeps only the night bits of uiMode and compares them with night-on.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static void hideKeyboard(Context context, View view) {
        DeviceUiUtils.hideKeyboard(context, view);
    }

    public static void onViewClick(Context context, View view) {
        hideKeyboard(context, view);
    }

    /** A short vibration of the given length in milliseconds. */
    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26; older devices use the plain duration call.
        // createOneShot throws IllegalArgumentException when millis is zero or negative.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    public static void delay(Context context, long millis) {
        vibrate(context, millis);
    }

    /** The SHA-256 of the UTF-8 text, as lower-case hex. */
    public static String sha256(String text) {
        try {
            // Every Java platform must support SHA-256 in MessageDigest, so the catch below is not
            // expected to run.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF turns each byte into 0 to 255, so -1 prints as "ff"; two
                // digits per byte give 64 characters for the 32-byte digest.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return sha256(text);
    }

    /**
     * Splits a script into {body, title}. A first line starting with '#' is the title (without
     * the '#'), and the lines after it the body; otherwise the title is empty and the body is the
     * whole text.
     */
    public static String[] splitScript(String script) {
        // For "#Demo\nprint(1)" the title is "Demo" and the body "print(1)"; for "#Demo" alone the
        // body is "". A null script throws NullPointerException.
        if (script.startsWith("#")) {
            int end = script.indexOf('\n');
            // substring(1) drops the '#', and trim also removes a trailing '\r' left by Windows
            // line ends.
            String title = (end < 0 ? script : script.substring(0, end)).substring(1).trim();
            String body = end < 0 ? "" : script.substring(end + 1);
            return new String[]{body, title};
        }
        return new String[]{script, ""};
    }

    public static String[] splitTitleAndCode(String script) {
        return splitScript(script);
    }

    /** The text with any HTML markup removed. */
    public static String toPlainText(String text) {
        // The two-argument fromHtml exists from API 24; entities are decoded as well, so "&amp;"
        // becomes "&".
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** The date text as shown; the pattern it was formatted with is the same in every locale. */
    public static String localize(Context context, String text) {
        return text;
    }

    /** The path of the model's script file, or "#null" when the file is missing. */
    public static String getModelPath(Context context, UiModel model) {
        String path = model == null ? null : model.getCode();
        // The path is returned only when it names an existing regular file; a folder does not
        // count.
        return path != null && !path.isEmpty() && new File(path).isFile() ? path : "#null";
    }

    /** The text of the model's script file, or "" when it cannot be read. */
    public static String readCode(Context context, UiModel model) {
        String path = getModelPath(context, model);
        if ("#null".equals(path)) {
            return "";
        }
        try {
            // Any IOException, including the file vanishing after the check above, gives "".
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String loadScript(Context context, UiModel model) {
        return readCode(context, model);
    }
}
