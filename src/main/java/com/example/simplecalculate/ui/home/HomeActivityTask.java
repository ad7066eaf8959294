package com.example.simplecalculate.ui.home;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.guide.GuidePrivacyActivity;
import com.veldevio.pythoncal.util.AssetUtils;

import startup.AppInitializer;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

/**
 * One Runnable for several activity jobs, chosen by type. The default job loads preferences and
 * then posts type 6.
 */
public final class HomeActivityTask implements Runnable {
    public final int type;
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
                DeviceUiUtils.hideKeyboard(activity, activity.getCurrentFocus());
                return;
            case 1:
                {
                    StringBuffer speechBuffer = activity.speechBuffer;
                    try {
                        // Drains the buffer until it is empty. Text appended while an utterance
                        // plays is picked up by the next pass.
                        while (speechBuffer.length() > 0) {
                            activity.speaking = true;
                            String text = speechBuffer.toString();
                            TextToSpeech tts;
                            if (DeviceUiUtils.isChineseLocale(activity) && (tts = activity.tts) != null) {
                                // Queue mode 0 is QUEUE_FLUSH, so each pass replaces whatever the
                                // engine is still saying.
                                tts.speak(text, 0, null, "textId");
                            } else {
                                activity.speakFallback();
                            }
                            speechBuffer.setLength(0);
                            // wait until the current utterance has finished
                            while (true) {
                                // Polls every 50 ms. A null tts ends the wait, so the loop cannot
                                // hang after the engine is released.
                                TextToSpeech currentTts = activity.tts;
                                if (currentTts == null || !currentTts.isSpeaking()) {
                                    break;
                                }
                                Thread.sleep(50L);
                            }
                        }
                        activity.speaking = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 2:
                // 8 is View.GONE.
                activity.overlayView.setVisibility(8);
                return;
            case 3:
                activity.overlayView.setVisibility(8);
                return;
            case 4:
                activity.overlayView.setVisibility(8);
                return;
            case 5:
                // Auto-scrolls only while the expression view is visible (0 is View.VISIBLE) and
                // the user has not scrolled it.
                if (activity.expressionView.getVisibility() == 0 && activity.yScrollOffset == 0) {
                    // This is the text height beyond the view. For example, 300 px of lines in a
                    // 200 px view scrolls to 100. Shorter text gives a negative value, which is
                    // clamped to 0.
                    int i = activity.expressionView.getLayout().getLineTop(activity.expressionView.getLineCount()) - activity.expressionView.getHeight();
                    activity.expressionView.scrollTo(0, Math.max(i, 0));
                }
                return;
            case 6:
                // guideEnable comes from preferences loaded by the default case. While it is set,
                // the guide screen opens and startup initialisation is skipped.
                if (CalculateConstants.guideEnable) {
                    activity.startActivity(new Intent(activity, GuidePrivacyActivity.class));
                    activity.finish();
                } else {
                    AppInitializer.init();
                }
                return;
            case 7:
                activity.menuButton.setSelected(activity.isTypeHistory);
                return;
            default:
                // Preference keys are the stored contract and some differ from their field names,
                // such as autoHeight1 and guideEnable5. Renaming a key loses the saved value and
                // brings back the default shown here. Mode 0 is MODE_PRIVATE.
                CalculateConstants.mdC = (activity.values = activity.getSharedPreferences("main_parameter", 0)).getInt("mdC", 10);
                CalculateConstants.msdC = activity.values.getInt("msdC", 0);
                CalculateConstants.maxPromotion = activity.values.getInt("maxPromotion", 2000);
                CalculateConstants.x64 = activity.values.getBoolean("x64", false);
                CalculateConstants.deg = activity.values.getBoolean("deg", true);
                CalculateConstants.pager = activity.values.getInt("pager", 1);
                CalculateConstants.intervalEnable = activity.values.getBoolean("intervalEnable", false);
                CalculateConstants.longShortcutEnable = activity.values.getBoolean("longShortcutEnable", true);
                CalculateConstants.inverseEnable = activity.values.getBoolean("inverseEnable", false);
                CalculateConstants.autoHeight = activity.values.getInt("autoHeight1", 1);
                CalculateConstants.themeMode = activity.values.getInt("themeMode", 2);
                CalculateConstants.guideEnable = activity.values.getBoolean("guideEnable5", true);
                CalculateConstants.fullEnable = activity.values.getBoolean("fullEnable5", false);
                CalculateConstants.categoryEnable = activity.values.getBoolean("categoryEnable", true);
                activity.historyIndex = activity.values.getInt("historyID", 0);
                CalculateConstants.convertAreaIndexL = activity.values.getInt("convertAreaIndexL", 6);
                CalculateConstants.convertAreaIndexR = activity.values.getInt("convertAreaIndexR", 3);
                CalculateConstants.convertSpeedIndexL = activity.values.getInt("convertSpeedIndexL", 7);
                CalculateConstants.convertSpeedIndexR = activity.values.getInt("convertSpeedIndexR", 0);
                CalculateConstants.convertLengthIndexL = activity.values.getInt("convertLengthIndexL", 6);
                CalculateConstants.convertLengthIndexR = activity.values.getInt("convertLengthIndexR", 5);
                CalculateConstants.convertTempIndexL = activity.values.getInt("convertTempIndexL", 0);
                CalculateConstants.convertTempIndexR = activity.values.getInt("convertTempIndexR", 2);
                CalculateConstants.convertMemoryIndexL = activity.values.getInt("convertMemoryIndexL", 3);
                CalculateConstants.convertMemoryIndexR = activity.values.getInt("convertMemoryIndexR", 0);
                CalculateConstants.convertPowerIndexL = activity.values.getInt("convertPowerIndexL", 1);
                CalculateConstants.convertPowerIndexR = activity.values.getInt("convertPowerIndexR", 0);
                CalculateConstants.convertVolumeIndexL = activity.values.getInt("convertVolumeIndexL", 3);
                CalculateConstants.convertVolumeIndexR = activity.values.getInt("convertVolumeIndexR", 11);
                CalculateConstants.convertMoneyIndexL = activity.values.getInt("convertMoneyIndexL", 1);
                CalculateConstants.convertMoneyIndexR = activity.values.getInt("convertMoneyIndexR", 0);
                CalculateConstants.convertHeatIndexL = activity.values.getInt("convertHeatIndexL", 3);
                CalculateConstants.convertHeatIndexR = activity.values.getInt("convertHeatIndexR", 1);
                CalculateConstants.convertAngleIndexL = activity.values.getInt("convertAngleIndexL", 0);
                CalculateConstants.convertAngleIndexR = activity.values.getInt("convertAngleIndexR", 2);
                CalculateConstants.convertResistanceIndexL = activity.values.getInt("convertResistanceIndexL", 3);
                CalculateConstants.convertResistanceIndexR = activity.values.getInt("convertResistanceIndexR", 1);
                CalculateConstants.scale = activity.values.getInt("scale", 11);
                CalculateConstants.voice = activity.values.getBoolean("voice", false);
                CalculateConstants.vibrator = activity.values.getBoolean("vibrator", false);
                CalculateConstants.pTag = activity.values.getBoolean("pTag", false);
                CalculateConstants.enableTag = activity.values.getBoolean("enableTag", true);
                CalculateConstants.statistic = activity.values.getBoolean("statistic", true);
                CalculateConstants.moreStatistic = activity.values.getBoolean("moreStatistic", true);
                CalculateConstants.themeType = activity.values.getInt("themeType", 9);
                CalculateConstants.customColor = activity.values.getInt("customColor", 2719737);
                CalculateConstants.fillThemeEnable = activity.values.getBoolean("fillThemeEnable", false);
                CalculateConstants.waveThemeEnable = activity.values.getBoolean("waveThemeEnable", false);
                CalculateConstants.languageType = activity.values.getInt("languageType", 0);
                CalculateConstants.historyShortcutEnable = activity.values.getBoolean("historyShortcutEnable", true);
                CalculateConstants.forceUpdateEnable = activity.values.getBoolean("forceUpdateEnable", false);
                CalculateConstants.startupCount = activity.values.getInt("startupCount", 0);
                CalculateConstants.memoryFunEnable = activity.values.getBoolean("memoryFunEnable", false);
                // Stored under the key "menuOder" exactly. The default holds 33 entries, each of 0
                // to 32 appearing once.
                CalculateConstants.shuffleTable = StringUtils.parseList(activity.values.getString("menuOder", "[32, 0, 1, 2, 3, 4, 5, 6, 7, 12, 13, 14, 15, 16, 17, 18, 19, 20, 8, 21, 22, 23, 28, 29, 30, 31, 24, 25, 26, 27, 9, 10, 11]"));
                CalculateConstants.moreFunLayoutMode = activity.values.getBoolean("moreFunLayoutMode", false);
                CalculateConstants.moreDateLayoutMode = activity.values.getBoolean("moreDateLayoutMode", false);
                CalculateConstants.wallpaperEnable = activity.values.getBoolean("wallpaperEnable", true);
                CalculateConstants.wallpaperIndex = activity.values.getInt("wallpaperIndex", 0);
                CalculateConstants.fontSizeStandard = activity.values.getInt("fontSizeStandard", 28);
                CalculateConstants.fractionDialogEnable = activity.values.getBoolean("fractionDialogEnable", true);
                CalculateConstants.handwriteDialogEnable = activity.values.getBoolean("handwriteDialogEnable", true);
                // Posted only after guideEnable has been read, because task 6 branches on it.
                activity.runOnUiThread(new HomeActivityTask(activity, 6));
                activity.loadSettings();
                if (!CalculateConstants.guideEnable) {
                    // The asset copy runs only when the guide is off. Otherwise task 6 leaves for
                    // the guide screen.
                    AssetUtils.copyAsset(activity);
                }
                return;
        }
    }
}
