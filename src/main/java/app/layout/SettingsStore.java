/*
 * Saves the app's settings to the private preferences file "main_parameter". save copies the
 * current values of the static fields in CalculateConstants, together with its two arguments,
 * under fixed key names in one editor; saveHistoryIndex writes just the two arguments. The key
 * names are the contract with whatever reads the file: a key renamed here is no longer found
 * there, and the reader falls back to its default. Callers must update CalculateConstants before
 * calling save, since each value is read at the moment of the call.
 */
package app.layout;

import android.content.Context;

import com.example.simplecalculate.data.CalculateConstants;

import java.util.Arrays;

/**
 * Writes the settings held in CalculateConstants to the "main_parameter" preferences, under the
 * keys HomeActivityTask and MainActivity read them back from, with the history index and the
 * keypad page passed in.
 */
public final class SettingsStore {
    private SettingsStore() {
    }

    /**
     * historyIndex goes under "historyID" and pager under "pager"; everything else is a snapshot
     * of CalculateConstants. Some keys differ from their field names: "autoHeight1" holds
     * calculationMode, and guideEnable is written under both "guideEnable5" and "guideEnable4".
     * The menu order is stored as text through Arrays.toString, so a table of 3, 0 and 1 becomes
     * "[3, 0, 1]", the bracketed form StringUtils.parseIntList reads.
     */
    public static void save(int historyIndex, int pager, Context context) {
        // All puts go through one editor, so apply() publishes them together: the in-memory values
        // change at once and the disk write happens in the background, with no result reported. A
        // key absent from this chain keeps whatever value the file already holds, because the
        // editor is never cleared.
        context.getSharedPreferences("main_parameter", Context.MODE_PRIVATE).edit()
                .putInt("mdC", CalculateConstants.mdC)
                .putInt("msdC", CalculateConstants.msdC)
                .putInt("maxPromotion", CalculateConstants.maxPromotion)
                .putBoolean("x64", CalculateConstants.x64)
                .putBoolean("deg", CalculateConstants.deg)
                .putInt("pager", pager)
                .putBoolean("intervalEnable", CalculateConstants.intervalEnable)
                .putBoolean("longShortcutEnable", CalculateConstants.longShortcutEnable)
                .putBoolean("inverseEnable", CalculateConstants.inverseEnable)
                .putInt("autoHeight1", CalculateConstants.calculationMode)
                .putInt("themeMode", CalculateConstants.themeMode)
                .putBoolean("guideEnable5", CalculateConstants.guideEnable)
                .putBoolean("fullEnable5", CalculateConstants.fullEnable)
                .putBoolean("categoryEnable", CalculateConstants.categoryEnable)
                .putInt("convertAreaIndexL", CalculateConstants.convertAreaIndexL)
                .putInt("convertAreaIndexR", CalculateConstants.convertAreaIndexR)
                .putInt("convertSpeedIndexL", CalculateConstants.convertSpeedIndexL)
                .putInt("convertSpeedIndexR", CalculateConstants.convertSpeedIndexR)
                .putInt("convertLengthIndexL", CalculateConstants.convertLengthIndexL)
                .putInt("convertLengthIndexR", CalculateConstants.convertLengthIndexR)
                .putInt("convertTempIndexL", CalculateConstants.convertTempIndexL)
                .putInt("convertTempIndexR", CalculateConstants.convertTempIndexR)
                .putInt("convertMemoryIndexL", CalculateConstants.convertMemoryIndexL)
                .putInt("convertMemoryIndexR", CalculateConstants.convertMemoryIndexR)
                .putInt("convertPowerIndexL", CalculateConstants.convertPowerIndexL)
                .putInt("convertPowerIndexR", CalculateConstants.convertPowerIndexR)
                .putInt("convertVolumeIndexL", CalculateConstants.convertVolumeIndexL)
                .putInt("convertVolumeIndexR", CalculateConstants.convertVolumeIndexR)
                .putInt("convertMoneyIndexL", CalculateConstants.convertMoneyIndexL)
                .putInt("convertMoneyIndexR", CalculateConstants.convertMoneyIndexR)
                .putInt("convertHeatIndexL", CalculateConstants.convertHeatIndexL)
                .putInt("convertHeatIndexR", CalculateConstants.convertHeatIndexR)
                .putInt("convertAngleIndexL", CalculateConstants.convertAngleIndexL)
                .putInt("convertAngleIndexR", CalculateConstants.convertAngleIndexR)
                .putInt("convertResistanceIndexL", CalculateConstants.convertResistanceIndexL)
                .putInt("convertResistanceIndexR", CalculateConstants.convertResistanceIndexR)
                .putInt("scale", CalculateConstants.scale)
                .putBoolean("voice", CalculateConstants.voice)
                .putBoolean("vibrator", CalculateConstants.vibrator)
                .putBoolean("pTag", CalculateConstants.pTag)
                .putBoolean("enableTag", CalculateConstants.enableTag)
                .putBoolean("statistic", CalculateConstants.statistic)
                .putBoolean("moreStatistic", CalculateConstants.moreStatistic)
                .putInt("themeType", CalculateConstants.themeType)
                .putInt("customColor", CalculateConstants.customColor)
                .putBoolean("fillThemeEnable", CalculateConstants.fillThemeEnable)
                .putBoolean("waveThemeEnable", CalculateConstants.waveThemeEnable)
                .putInt("languageType", CalculateConstants.languageType)
                .putBoolean("historyShortcutEnable", CalculateConstants.historyShortcutEnable)
                .putBoolean("forceUpdateEnable", CalculateConstants.forceUpdateEnable)
                .putInt("startupCount", CalculateConstants.startupCount)
                .putBoolean("memoryFunEnable", CalculateConstants.memoryFunEnable)
                .putBoolean("moreFunLayoutMode", CalculateConstants.moreFunLayoutMode)
                .putBoolean("moreDateLayoutMode", CalculateConstants.moreDateLayoutMode)
                .putBoolean("wallpaperEnable", CalculateConstants.wallpaperEnable)
                .putInt("wallpaperIndex", CalculateConstants.wallpaperIndex)
                .putInt("fontSizeStandard", CalculateConstants.fontSizeStandard)
                .putBoolean("fractionDialogEnable", CalculateConstants.fractionDialogEnable)
                .putBoolean("handwriteDialogEnable", CalculateConstants.handwriteDialogEnable)
                .putBoolean("guideEnable4", CalculateConstants.guideEnable)
                // The key sound and theme pages' own switches, read back by HomeActivityTask.
                .putBoolean("pressSound", CalculateConstants.pressSound)
                .putBoolean("releaseSound", CalculateConstants.releaseSound)
                .putBoolean("longPressSound", CalculateConstants.longPressSound)
                .putBoolean("repeatEnabled", CalculateConstants.repeatEnabled)
                .putBoolean("musicKeyboard", CalculateConstants.musicKeyboard)
                .putBoolean("autoColor", CalculateConstants.autoColor)
                .putBoolean("navBarTinted", CalculateConstants.navBarTinted)
                .putBoolean("accentTinted", CalculateConstants.accentTinted)
                .putInt("historyID", historyIndex)
                .putString("menuOder", Arrays.toString(CalculateConstants.shuffleTable))
                .apply();
    }

    // Only the history entry to reopen and the keypad page.
    public static void saveHistoryIndex(int historyIndex, int pager, Context context) {
        // Uses the same file name and mode as save, so these two keys overwrite the ones save
        // wrote while every other setting is left as it was; apply() again writes asynchronously.
        context.getSharedPreferences("main_parameter", Context.MODE_PRIVATE).edit()
                .putInt("historyID", historyIndex)
                .putInt("pager", pager)
                .apply();
    }
}
