/*
 * Creates ShortcutInfo builders with fixed ids and publishes a finished list through
 * ShortcutManager.
 */
package shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

// Builders for the launcher's dynamic shortcuts (API 25+), one id per shortcut, named like the
// intent actions the calculator gives them.
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    public static ShortcutInfo.Builder feedbackBuilder(Context context) {
        // Because the id is fixed, publishing a shortcut built here replaces the earlier one with
        // that id rather than adding a second one. The caller must still set a short label and an
        // intent, since build requires them.
        return new ShortcutInfo.Builder(context, "LOCATION_SHORTCUT0");
    }

    public static ShortcutInfo.Builder calculatorBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "LOCATION_SHORTCUT1");
    }

    public static ShortcutInfo.Builder historyBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "LOCATION_SHORTCUT2");
    }

    public static ShortcutInfo.Builder accountBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "LOCATION_SHORTCUT3");
    }

    // Replaces the app's dynamic shortcuts with the list, shown in list order.
    public static void setShortcuts(ShortcutManager shortcutManager, List<ShortcutInfo> shortcuts) {
        // ShortcutManager throws IllegalArgumentException when the list holds more shortcuts than
        // the launcher's per-activity maximum.
        shortcutManager.setDynamicShortcuts(shortcuts);
    }
}
