/*
 * Holds app-wide settings and flags as mutable static fields, along with helpers that work on
 * calculation history and on a 33-entry ordering table. fillCalculateLists reads DataBaseCalculate
 * entries out into five parallel string lists, and saveCalculate writes four strings into one
 * entry and saves it in the background. refreshShuffleTable checks the shared table for repeated
 * values and replaces it with a fixed ordering when it finds one. Any code in the program may read
 * and assign the fields directly, and the values set here act as their defaults.
 */
package com.example.simplecalculate.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.callback.SaveCallback;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and serves as a
 * holder of shared values.
 */
public abstract class CalculateConstants {
    /**
     * Flags in this first group start true; the later boolean fields without an initializer start
     * false.
     */
    public static boolean restoreHistory = true;
    public static boolean restoreWithResult = true;
    public static boolean deg = true;
    public static boolean autoUpdate = true;
    public static boolean longShortcutEnable = true;
    public static boolean flagL0 = true;
    public static boolean statistic = true;
    public static boolean moreStatistic = true;
    public static boolean guideEnable = true;
    public static boolean memoryFunEnable = true;
    public static boolean fractionDialogEnable = true;
    public static boolean wallpaperEnable = true;
    public static boolean historyShortcutEnable = true;
    public static boolean handwriteDialogEnable = true;
    public static boolean enableTag = true;
    public static boolean adEnable = true;
    public static boolean x64;
    public static boolean flagH;
    public static boolean intervalEnable;
    public static boolean fillThemeEnable;
    public static boolean inverseEnable;
    public static boolean waveThemeEnable;
    public static boolean flagK0;
    public static boolean bitwiseMode;
    public static boolean voice;
    public static boolean vibrator;
    public static boolean flagP;
    public static boolean moreFunLayoutMode;
    public static boolean moreDateLayoutMode;
    public static boolean pTag;
    public static boolean forceUpdateEnable;
    /**
     * Int fields with an explicit value start at that value; those without one, from
     * convertSpeedIndexR onward and in the later group, start at 0.
     */
    public static int convertAreaIndexR = 3;
    public static int pressureRightIndex = 2;
    public static int convertSpeedIndexL = 7;
    public static int densityLeftIndex = 5;
    public static int densityRightIndex = 0;
    public static int convertLengthIndexL = 6;
    public static int calculationMode = 1;
    public static int convertLengthIndexR = 5;
    public static int themeMode = 2;
    public static int scale = 11;
    public static int themeType = 9;
    public static int convertMemoryIndexL = 3;
    public static int customColor = 2719737;
    public static int convertPowerIndexL = 1;
    public static int convertVolumeIndexL = 3;
    public static int convertVolumeIndexR = 11;
    public static int convertMoneyIndexL = 1;
    public static int intSettingP = 3;
    public static int intSettingQ = 4;
    public static int intSettingS = 1;
    public static int convertHeatIndexL = 3;
    public static int convertHeatIndexR = 1;
    public static int convertAngleIndexR = 2;
    public static int convertResistanceIndexL = 1;
    public static int mdC = 10;
    public static int convertResistanceIndexR = 3;
    public static int pager = 1;
    public static int loanPeriodIndex = 29;
    public static int convertAreaIndexL = 6;
    public static int maxPromotion = 1000;
    public static int convertTempIndexR = 2;
    public static int convertSpeedIndexR;
    public static int convertTempIndexL;
    public static int convertMemoryIndexR;
    public static int convertPowerIndexR;
    public static int convertMoneyIndexR;
    public static int intSettingR;
    public static int convertAngleIndexL;
    public static int pressureLeftIndex;
    public static int historyIndex;
    public static int languageType;
    public static int fontSizeStandard;
    public static int wallpaperIndex;
    public static int startupCount;
    public static int loanTypeIndex;
    public static int msdC;
    public static boolean accentTinted;
    public static boolean accountChanged;
    public static boolean autoColor;
    public static boolean categoryEnable;
    public static boolean fractionModeChanged;
    public static boolean fullEnable;
    public static boolean historyChecked;
    public static boolean historyUpdated;
    public static boolean lifecycleFlag;
    public static boolean lightModeOn;
    public static boolean longPressSound;
    public static boolean menuSortEnabled;
    public static boolean modeSwitched;
    public static boolean navBarTinted;
    public static boolean nightModeOn;
    public static boolean pressSound;
    public static boolean privacyExited;
    public static boolean releaseSound;
    public static boolean repeatEnabled;
    public static boolean musicKeyboard;
    public static boolean showUpdateDialog;
    public static boolean tabBarVisible;
    public static boolean themeBold;
    public static boolean themeColorEnabled;
    public static boolean themeColorSelected;
    public static boolean themeGradientEnabled;
    public static boolean themeHasCustomColor;
    public static boolean themeItalic;
    public static boolean themePresetMode;
    public static boolean themeShadow;
    public static boolean themeTintEnabled;
    public static boolean themeUseDarkTheme;
    public static boolean themeUseDynamicColor;
    public static boolean updatePending;
    public static boolean updateRequested;
    public static boolean useGradient;
    public static boolean waitingForAd;
    public static boolean forceThreeDigitGrouping;
    public static boolean pageFlag;
    public static int accentIndex;
    public static int beiziAdCount;
    public static int beiziSubAdCount;
    public static int currentTab;
    public static int loanSelection;
    public static int pageMode;
    public static int themeOpacity;
    public static int themeStyle;
    public static int themeWeight;
    /**
     * Starts as 33 zeros by Java default, which count as repeated entries, so the first
     * refreshShuffleTable call replaces this array.
     */
    public static int[] shuffleTable = new int[33];

    /**
     * Reports the deg flag, which defaults to true.
     */
    public static boolean isEnabled() {
        return deg;
    }

    /**
     * All five output lists are cleared first, so each call replaces their contents instead of
     * appending, and an empty input leaves all five empty.
     */
    public static void fillCalculateLists(List<DataBaseCalculate> list, ArrayList<String> summaries, ArrayList<String> expressions, ArrayList<String> displays, ArrayList<String> results, ArrayList<String> times) {
        summaries.clear();
        expressions.clear();
        displays.clear();
        results.clear();
        times.clear();
        // Index i in every output list comes from the i-th entry of the input, so the lists stay
        // aligned and can be read side by side.
        Iterator<DataBaseCalculate> it = list.iterator();
        while (it.hasNext()) {
            DataBaseCalculate next = it.next();
            // The summary joins display and result with a line break, so display 1+2 and result 3
            // give 1+2 on one line and 3 on the next.
            summaries.add(next.getCalculateDisplay() + "\n" + next.getCalculateResult());
            expressions.add(next.getCalculateExpression());
            displays.add(next.getCalculateDisplay());
            results.add(next.getCalculateResult());
            times.add(next.getCalculateTime());
        }
        displays.toString();
        expressions.toString();
    }

    /**
     * Overwrites the entry's four string fields, then saves it asynchronously; code after this
     * call may run before the save ends, so work that needs the stored row belongs in
     * saveCallback.
     */
    public static void saveCalculate(DataBaseCalculate dataBaseCalculate, String expression, String display, String result, String time, SaveCallback saveCallback) {
        dataBaseCalculate.setCalculateExpression(expression);
        dataBaseCalculate.setCalculateDisplay(display);
        dataBaseCalculate.setCalculateResult(result);
        dataBaseCalculate.setCalculateTime(time);
        dataBaseCalculate.saveAsync().listen(saveCallback);
    }

    // Falls back to the default ordering when the table holds a repeated entry.
    public static int[] refreshShuffleTable() {
        // Holds the values seen so far, and the scan stops at the first value already present.
        HashSet hashSet = new HashSet();
        int[] table = shuffleTable;
        int length = table.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            int value = table[index];
            // The replacement holds each of 0 through 32 exactly once, so a later call finds no
            // repeat and returns it unchanged.
            if (hashSet.contains(Integer.valueOf(value))) {
                shuffleTable = new int[]{32, 0, 1, 2, 3, 4, 5, 6, 7, 12, 13, 14, 15, 16, 17, 18, 19, 20, 8, 21, 22, 23, 28, 29, 30, 31, 24, 25, 26, 27, 9, 10, 11};
                break;
            }
            hashSet.add(Integer.valueOf(value));
            index++;
        }
        // Returns the static array itself, not a copy, so writes to the returned array change
        // shuffleTable.
        return shuffleTable;
    }
}
