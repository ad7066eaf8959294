/*
 * Runs one of several small jobs for MainHomeActivity, chosen by the type code given at
 * construction. Type 0 hides the keyboard, 1 speaks or clicks for buffered text, 2 to 4 hide the
 * main layout, 5 scrolls the input field to its last line, 6 starts the guide or the
 * initialisation, and 7 syncs the menu button with the history panel. Any other value loads the
 * saved settings. The settings job then posts a type-6 task to the UI thread, so the guide check
 * reads the guideEnable value that was just loaded.
 */
package com.example.simplecalculate.ui.home;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.guide.GuidePrivacyActivity;
import com.veldevio.pythoncal.util.AssetUtils;

import startup.AppInitializer;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public final class HomeActivityTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 7 falls through to the settings load.
     */
    public final int type;
    /**
     * Every branch reads or writes fields of this activity, so the task holds it for its whole
     * life.
     */
    public final MainHomeActivity activity;

    public HomeActivityTask(MainHomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainHomeActivity activity = this.activity;
        switch (this.type) {
            case 0:
                // Hides the soft keyboard for whichever view currently has focus in the activity.
                DeviceUiUtils.hideKeyboard(activity, activity.getCurrentFocus());
                return;
            case 1:
                {
                    // Shared with the activity: text that was appended there is taken here, spoken
                    // or clicked, and then cleared.
                    StringBuffer speechBuffer = activity.mStringBuffer;
                    try {
                        // Loops until the buffer is still empty after an utterance, so text added
                        // during speech is handled on the next pass.
                        while (speechBuffer.length() > 0) {
                            // Set again on each pass so the activity can see that output is in
                            // progress. It is cleared only when the loop ends normally, so an
                            // interrupt leaves it true.
                            activity.ttsPending = true;
                            String text = speechBuffer.toString();
                            TextToSpeech tts;
                            // Speech is used only for a Chinese locale with a TTS engine present;
                            // otherwise a click sound plays. The tts assignment inside the
                            // condition runs only when the locale check passes.
                            if (DeviceUiUtils.isChineseLocale(activity) && (tts = activity.tts) != null) {
                                tts.speak(text, 0, null, "textId");
                            } else {
                                activity.playClickSound();
                            }
                            speechBuffer.setLength(0);
                            // wait until the current utterance has finished
                            while (true) {
                                TextToSpeech currentTts = activity.tts;
                                // Polls every 50 ms until speaking stops. A null engine, or one
                                // that is not speaking, ends the wait at once, so the click-sound
                                // path does not block.
                                if (currentTts == null || !currentTts.isSpeaking()) {
                                    break;
                                }
                                Thread.sleep(50L);
                            }
                        }
                        activity.ttsPending = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 2:
                // 8 is View.GONE, so the main layout is taken out of the layout. Types 2, 3 and 4
                // all do the same.
                activity.mainLayout.setVisibility(8);
                return;
            case 3:
                activity.mainLayout.setVisibility(8);
                return;
            case 4:
                activity.mainLayout.setVisibility(8);
                return;
            case 5:
                // Auto-scrolls only while the input field is visible (0 is View.VISIBLE) and
                // the cursor is at the end (cursorOffset 0).
                if (activity.inputField.getVisibility() == 0 && activity.cursorOffset == 0) {
                    // The top of the line just past the last one marks the bottom of the text, and
                    // subtracting the field's height gives the scroll that puts the last line at
                    // the bottom. For example, text ending at 600 px in a 400 px field gives 200,
                    // while text shorter than the field gives a negative value, which is clamped
                    // to 0.
                    int i = activity.inputField.getLayout().getLineTop(activity.inputField.getLineCount()) - activity.inputField.getHeight();
                    activity.inputField.scrollTo(0, Math.max(i, 0));
                }
                return;
            case 6:
                // When the guide is enabled, the privacy guide opens and this activity finishes,
                // so AppInitializer.init runs only while the guide is off.
                if (CalculateConstants.guideEnable) {
                    activity.startActivity(new Intent(activity, GuidePrivacyActivity.class));
                    activity.finish();
                } else {
                    AppInitializer.init();
                }
                return;
            case 7:
                // Marks the menu button selected while the history panel is shown, so the button's
                // state follows historyPanelShown.
                activity.menuButton.setSelected(activity.historyPanelShown);
                return;
            default:
                // Copies each stored setting from the main_parameter preferences into static
                // CalculateConstants fields, with the second argument as the value used when a key
                // is absent. The preferences object is also kept on the activity.
                CalculateConstants.mdC = (activity.preferences = activity.getSharedPreferences("main_parameter", 0)).getInt("mdC", 10);
                CalculateConstants.msdC = activity.preferences.getInt("msdC", 0);
                CalculateConstants.maxPromotion = activity.preferences.getInt("maxPromotion", 2000);
                CalculateConstants.x64 = activity.preferences.getBoolean("x64", false);
                CalculateConstants.deg = activity.preferences.getBoolean("deg", true);
                CalculateConstants.pager = activity.preferences.getInt("pager", 1);
                CalculateConstants.intervalEnable = activity.preferences.getBoolean("intervalEnable", false);
                CalculateConstants.longShortcutEnable = activity.preferences.getBoolean("longShortcutEnable", true);
                CalculateConstants.inverseEnable = activity.preferences.getBoolean("inverseEnable", false);
                // calculationMode is read from the key autoHeight1, and guideEnable and fullEnable
                // from keys ending in 5. Whatever writes these settings must use the same key
                // strings.
                CalculateConstants.calculationMode = activity.preferences.getInt("autoHeight1", 1);
                CalculateConstants.themeMode = activity.preferences.getInt("themeMode", 2);
                CalculateConstants.guideEnable = activity.preferences.getBoolean("guideEnable5", true);
                CalculateConstants.fullEnable = activity.preferences.getBoolean("fullEnable5", false);
                CalculateConstants.categoryEnable = activity.preferences.getBoolean("categoryEnable", true);
                // Stored on the activity rather than in CalculateConstants; HomePageListener also
                // sets this field, from a chosen mode.
                activity.historyIndex = activity.preferences.getInt("historyID", 0);
                CalculateConstants.convertAreaIndexL = activity.preferences.getInt("convertAreaIndexL", 6);
                CalculateConstants.convertAreaIndexR = activity.preferences.getInt("convertAreaIndexR", 3);
                CalculateConstants.convertSpeedIndexL = activity.preferences.getInt("convertSpeedIndexL", 7);
                CalculateConstants.convertSpeedIndexR = activity.preferences.getInt("convertSpeedIndexR", 0);
                CalculateConstants.convertLengthIndexL = activity.preferences.getInt("convertLengthIndexL", 6);
                CalculateConstants.convertLengthIndexR = activity.preferences.getInt("convertLengthIndexR", 5);
                CalculateConstants.convertTempIndexL = activity.preferences.getInt("convertTempIndexL", 0);
                CalculateConstants.convertTempIndexR = activity.preferences.getInt("convertTempIndexR", 2);
                CalculateConstants.convertMemoryIndexL = activity.preferences.getInt("convertMemoryIndexL", 3);
                CalculateConstants.convertMemoryIndexR = activity.preferences.getInt("convertMemoryIndexR", 0);
                CalculateConstants.convertPowerIndexL = activity.preferences.getInt("convertPowerIndexL", 1);
                CalculateConstants.convertPowerIndexR = activity.preferences.getInt("convertPowerIndexR", 0);
                CalculateConstants.convertVolumeIndexL = activity.preferences.getInt("convertVolumeIndexL", 3);
                CalculateConstants.convertVolumeIndexR = activity.preferences.getInt("convertVolumeIndexR", 11);
                CalculateConstants.convertMoneyIndexL = activity.preferences.getInt("convertMoneyIndexL", 1);
                CalculateConstants.convertMoneyIndexR = activity.preferences.getInt("convertMoneyIndexR", 0);
                CalculateConstants.convertHeatIndexL = activity.preferences.getInt("convertHeatIndexL", 3);
                CalculateConstants.convertHeatIndexR = activity.preferences.getInt("convertHeatIndexR", 1);
                CalculateConstants.convertAngleIndexL = activity.preferences.getInt("convertAngleIndexL", 0);
                CalculateConstants.convertAngleIndexR = activity.preferences.getInt("convertAngleIndexR", 2);
                CalculateConstants.convertResistanceIndexL = activity.preferences.getInt("convertResistanceIndexL", 3);
                CalculateConstants.convertResistanceIndexR = activity.preferences.getInt("convertResistanceIndexR", 1);
                CalculateConstants.scale = activity.preferences.getInt("scale", 11);
                CalculateConstants.voice = activity.preferences.getBoolean("voice", false);
                CalculateConstants.vibrator = activity.preferences.getBoolean("vibrator", false);
                CalculateConstants.pTag = activity.preferences.getBoolean("pTag", false);
                CalculateConstants.enableTag = activity.preferences.getBoolean("enableTag", true);
                CalculateConstants.statistic = activity.preferences.getBoolean("statistic", true);
                CalculateConstants.moreStatistic = activity.preferences.getBoolean("moreStatistic", true);
                CalculateConstants.themeType = activity.preferences.getInt("themeType", 9);
                CalculateConstants.customColor = activity.preferences.getInt("customColor", 2719737);
                CalculateConstants.fillThemeEnable = activity.preferences.getBoolean("fillThemeEnable", false);
                CalculateConstants.waveThemeEnable = activity.preferences.getBoolean("waveThemeEnable", false);
                CalculateConstants.languageType = activity.preferences.getInt("languageType", 0);
                CalculateConstants.historyShortcutEnable = activity.preferences.getBoolean("historyShortcutEnable", true);
                CalculateConstants.forceUpdateEnable = activity.preferences.getBoolean("forceUpdateEnable", false);
                CalculateConstants.startupCount = activity.preferences.getInt("startupCount", 0);
                CalculateConstants.memoryFunEnable = activity.preferences.getBoolean("memoryFunEnable", false);
                // The menu order is stored under the key menuOder as a bracketed list string and
                // parsed by StringUtils.parseList. The default lists 33 entries, each of 0 to 32
                // exactly once, with 32 first.
                CalculateConstants.shuffleTable = StringUtils.parseList(activity.preferences.getString("menuOder", "[32, 0, 1, 2, 3, 4, 5, 6, 7, 12, 13, 14, 15, 16, 17, 18, 19, 20, 8, 21, 22, 23, 28, 29, 30, 31, 24, 25, 26, 27, 9, 10, 11]"));
                CalculateConstants.moreFunLayoutMode = activity.preferences.getBoolean("moreFunLayoutMode", false);
                CalculateConstants.moreDateLayoutMode = activity.preferences.getBoolean("moreDateLayoutMode", false);
                CalculateConstants.wallpaperEnable = activity.preferences.getBoolean("wallpaperEnable", true);
                CalculateConstants.wallpaperIndex = activity.preferences.getInt("wallpaperIndex", 0);
                CalculateConstants.fontSizeStandard = activity.preferences.getInt("fontSizeStandard", 28);
                CalculateConstants.fractionDialogEnable = activity.preferences.getBoolean("fractionDialogEnable", true);
                CalculateConstants.handwriteDialogEnable = activity.preferences.getBoolean("handwriteDialogEnable", true);
                CalculateConstants.pressSound = activity.preferences.getBoolean("pressSound", false);
                CalculateConstants.releaseSound = activity.preferences.getBoolean("releaseSound", false);
                CalculateConstants.longPressSound = activity.preferences.getBoolean("longPressSound", false);
                CalculateConstants.repeatEnabled = activity.preferences.getBoolean("repeatEnabled", false);
                CalculateConstants.musicKeyboard = activity.preferences.getBoolean("musicKeyboard", false);
                CalculateConstants.autoColor = activity.preferences.getBoolean("autoColor", false);
                CalculateConstants.navBarTinted = activity.preferences.getBoolean("navBarTinted", false);
                CalculateConstants.accentTinted = activity.preferences.getBoolean("accentTinted", false);
                // Posted only after guideEnable has been read, so the type-6 task on the UI thread
                // sees the stored value. loadSettings then runs on the current thread without
                // waiting for that task.
                activity.runOnUiThread(new HomeActivityTask(activity, 6));
                activity.loadSettings();
                // Assets are copied only when the guide is off, the same condition under which
                // type 6 calls AppInitializer.init.
                if (!CalculateConstants.guideEnable) {
                    AssetUtils.copyAsset(activity);
                }
                return;
        }
    }
}
