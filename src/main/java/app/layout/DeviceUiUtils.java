/*
 * Static helpers for an Android UI: focus and keyboard handling, locale switching, dp-to-pixel
 * conversion, color blending and lightness checks, system bar coloring, margin edits, device and
 * app info, market links and file sharing. One method also decrypts a value read from a bundled
 * properties file. The methods keep no state and are independent, except that the palette builders
 * call blendColor, setStatusBarColor picks an icon style and delegates to
 * setStatusBarColorAndStyle, and shareExcelFile checks its path with areAllNotEmpty.
 */
package app.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.veldevio.base.Ps;

import androidx.appcompat.app.AppCompatDialog;
import app.ui.holder.EncryptionPart;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public abstract class DeviceUiUtils {
    /**
     * Focus is requested before the dialog window's soft-input mode is changed, so the keyboard
     * has a focused field to attach to.
     */
    public static void focusEditText(AppCompatDialog dialogHandle, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        dialogHandle.getWindow().setSoftInputMode(5);
    }

    /**
     * Code 1 maps to simplified Chinese, 2 to traditional Chinese, 3 to English and any other
     * value to Locale.getDefault(). The change is written into this context's Resources
     * configuration in place.
     */
    public static void setLanguage(Context context, int i) {
        Locale locale;
    if (i == 1) {
        locale = Locale.SIMPLIFIED_CHINESE;
    } else if (i == 2) {
        locale = Locale.TRADITIONAL_CHINESE;
    } else if (i != 3) {
        locale = Locale.getDefault();
    } else {
        locale = Locale.ENGLISH;
    }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // Does nothing when the view is null or the input method manager reports inactive;
        // otherwise the keyboard is closed using the view's application window token.
        if (view != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static String readEncryptedProperty(Context context, String key) {
        Properties properties = new Properties();
        try {
            // If loading app.properties fails, the error is printed and an empty Properties is
            // used, so the lookup below yields null.
            properties.load(context.getAssets().open("app.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The looked-up value, possibly null, goes to decrypt. Any exception on the way is
        // printed, and the method then returns "".
        String property = properties.getProperty(key);
        String result = "";
        try {
            EncryptionPart encryptor = new EncryptionPart(1);
            EncryptionPart config = new EncryptionPart(2);
            config.payload = null;
            config.passwordChars = null;
            config.cleared = false;
            Ps multiMe = new Ps();
            String p1 = multiMe.getP1();
            char[] chars = (char[]) config.passwordChars;
            if (chars != null) {
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    ((char[]) config.passwordChars)[index] = 0;
                }
                config.passwordChars = new char[0];
                config.cleared = true;
            }
            if (p1 == null) {
                config.passwordChars = null;
            } else {
                config.passwordChars = p1.toCharArray();
            }
            // p1 becomes the config's password characters (null stays null), and the value of
            // getP2 becomes its payload.
            config.payload = multiMe.getP2();
            // Both the part and its ByteEncryptor are locked while the config is installed. An
            // already initialized encryptor throws EncryptionException with code 4, which lands in
            // the catch and leaves result as "".
            synchronized (encryptor) {
                app.crypto.ByteEncryptor byteEncryptor = (app.crypto.ByteEncryptor) encryptor.payload;
                synchronized (byteEncryptor) {
                    int i = app.cryptoutil.CryptoUtils.state;
                    if (byteEncryptor.initialized) {
                        throw new app.errors.EncryptionException("Encryption entity already initialized", 4);
                    } else {
                        byteEncryptor.config = config;
                    }
                }
            }
            result = encryptor.decrypt(property);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Unit 1 of applyDimension is dp, and the cast truncates instead of rounding. At density 2.75,
     * 10 gives 27.5 and so 27, one less than dpToPx.
     */
    public static int dimensionToPx(Context context, int i) {
        return (int) TypedValue.applyDimension(1, (float) i, context.getResources().getDisplayMetrics());
    }

    /**
     * Each shade mixes the color with white (-1 is opaque white), keeping 83, 80 and 78 percent of
     * the input. A zero channel becomes 255 × 0.17 = 43.35, so 43.
     */
    public static int[] createLightColors(int i) {
        return new int[]{blendColor(i, -1, 0.83d), blendColor(i, -1, 0.8d), blendColor(i, -1, 0.78d)};
    }

    /**
     * The first two shades mix toward opaque black at 70 and 65 percent of the input; the third
     * mixes toward white at 85 percent.
     */
    public static int[] createDarkColors(int i) {
        return new int[]{blendColor(i, -16777216, 0.7d), blendColor(i, -16777216, 0.65d), blendColor(i, -1, 0.85d)};
    }

    public static String getDeviceUuid(Context context) {
        // Prefixing "" turns a null ANDROID_ID into the text "null". The same hashCode fills both
        // UUID halves, so one id always maps to the same UUID.
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
        return new UUID((long) androidId.hashCode(), (long) androidId.hashCode()).toString();
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCurrentDate() {
        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. Fields are not zero-padded, so month index
        // 2 on day 5 ends in "-3-5".
        return instance.get(1) + "-" + (instance.get(2) + 1) + "-" + instance.get(5);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that type and name exists in this
     * package.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns null if the package's own info cannot be found.
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isChineseLocale(Context context) {
        if (context == null) {
            return false;
        }
        // A null context is treated as non-Chinese. Otherwise the current locale's language code
        // is tested with endsWith("zh").
        return context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    public static boolean isHarmonyOs(Context context) {
        try {
            // If config_os_brand does not exist, the identifier is 0 and getString throws; that,
            // like any other failure, yields false.
            return context.getString(Resources.getSystem().getIdentifier("config_os_brand", "string", "android")).equals("harmony");
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isTablet(Context context) {
        // Mask 15 keeps the screen-size bits, and values 3 (large) and above count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * An empty appPackage makes this a no-op. A non-empty marketPackage pins the intent to that
     * store, and any failure to start it, such as no matching activity, is printed and ignored.
     */
    public static void openMarket(Activity activity, String appPackage, String marketPackage) {
        try {
            if (!TextUtils.isEmpty(appPackage)) {
                Uri parse = Uri.parse("market://details?id=" + appPackage);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                if (!TextUtils.isEmpty(marketPackage)) {
                    intent.setPackage(marketPackage);
                }
                intent.addFlags(268435456);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per channel, d is the weight of color and 1 − d the weight of baseColor; Color.rgb drops
     * alpha and the casts truncate. For example, a channel of 200 over black at d = 0.7 gives 140.
     */
    public static int blendColor(int color, int baseColor, double d) {
        double d2 = 1.0d - d;
        return Color.rgb((int) ((((double) Color.red(color)) * d) + (((double) Color.red(baseColor)) * d2)), (int) ((((double) Color.green(color)) * d) + (((double) Color.green(baseColor)) * d2)), (int) ((d * ((double) Color.blue(color))) + (d2 * ((double) Color.blue(baseColor)))));
    }

    /**
     * Stops at the first null or whitespace-only value; with no arguments it returns true.
     */
    public static boolean areAllNotEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Channels are linearized as sRGB and weighted into relative luminance. The threshold
     * sqrt(0.0525) − 0.05 ≈ 0.179 is where contrast against black equals contrast against white.
     * Mid grey 128 linearizes to about 0.216, so it counts as light.
     */
    public static boolean isLightColor(int i) {
        double[] linear = new double[3];
        double[] channels = {(double) Color.red(i), (double) Color.green(i), (double) Color.blue(i)};
        for (int index = 0; index < 3; index++) {
            double d = channels[index] / 255.0d;
            if (d <= 0.03928d) {
                d /= 12.92d;
            } else {
                d = Math.pow((d + 0.055d) / 1.055d, 2.4d);
            }
            linear[index] = d;
        }
        return ((0.7152d * linear[1]) + (0.2126d * linear[0]) + (0.0722d * linear[2])) > Math.sqrt(0.052500000000000005d) - 0.05d;
    }

    public static void setBottomMargin(View view, int i) {
        // The cast throws if the view's params are not MarginLayoutParams. Passing them back
        // through setLayoutParams is what makes the new margin apply.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.bottomMargin = i;
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setTopMargin(View view, int i) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.topMargin = i;
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Here i is a color resource id. On API 29 and up, contrast enforcement is turned off so the
     * system does not draw its own scrim over the chosen color. Clearing translucent navigation
     * and adding the draw-system-bar-backgrounds flag are both needed for setNavigationBarColor to
     * take effect.
     */
    public static void setNavigationBarColor(ComponentActivity componentActivity, int i) {
        Window window = componentActivity.getWindow();
        int color = componentActivity.getColor(i);
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        window.clearFlags(134217728);
        window.addFlags(Integer.MIN_VALUE);
        window.setNavigationBarColor(color);
    }

    public static void setStatusBarColor(FragmentActivity fragmentActivity, int i) {
        // uiMode & 48 equal to 32 means night mode. Unlike the navigation-bar helper, i here is
        // already a color value.
        setStatusBarColorAndStyle(fragmentActivity, i, (fragmentActivity.getResources().getConfiguration().uiMode & 48) == 32);
    }

    public static void setStatusBarColorAndStyle(FragmentActivity fragmentActivity, int i, boolean z) {
        Window window = fragmentActivity.getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        // setSystemUiVisibility replaces all flags. Night mode keeps only 256 (layout stable),
        // while day mode sets 8192 to request dark status-bar icons.
        if (z) {
            window.getDecorView().setSystemUiVisibility(256);
        } else {
            window.getDecorView().setSystemUiVisibility(8192);
        }
        window.setStatusBarColor(i);
    }

    public static void shareExcelFile(Context context, String path) {
        if (!areAllNotEmpty(path)) {
            Toast.makeText(context, "分享文件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent("android.intent.action.SEND");
            // The authority must match a FileProvider declared as package name plus
            // ".fileProvider" that covers this file's path.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.addFlags(1);
            intent.setType("application/vnd.ms-excel");
            // setFlags replaces every flag set so far, dropping the read grant added above. That
            // is why the grant is added again on the next line.
            intent.setFlags(268435456);
            intent.addFlags(1);
            context.startActivity(Intent.createChooser(intent, "分享导出xls文件"));
            return;
        }
        Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
    }
}
