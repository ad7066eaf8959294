/*
 * Runs one of three tasks on MainActivity, chosen by action code. Action 0 drains the voice
 * buffer, either speaking its text or playing a click sound. Action 1 hides the soft keyboard. Any
 * other value scrolls the input field down to its last line.
 */
package com.example.simplecalculate.ui.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;

import app.layout.DeviceUiUtils;

public final class MainActivityRunnable implements Runnable{
    public final MainActivity activity;
    public final int action;

    public MainActivityRunnable(MainActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch (action){
            case 0:
                MainActivity act = activity;
                StringBuffer speakBuffer = act.voiceBuffer;
                try {
                    // The outer loop repeats while new text arrives during playback, and ttsReady
                    // stays true for the whole drain.
                    while (speakBuffer.length() > 0) {
                        //设置开关
                        act.ttsReady = true;
                        String textToSpeak = speakBuffer.toString();
                        TextToSpeech tts;
                        if (DeviceUiUtils.isChineseLocale(act) && (tts = act.tts) != null) {
                            // QUEUE_FLUSH drops anything still queued, so only the latest buffered
                            // text is spoken.
                            tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, "textId");
                        }else {
                            act.playClickSound();
                        }
                        speakBuffer.setLength(0); // 清空缓冲区
                        // 等待语音播放完成
                        while (true) {
                            TextToSpeech current = act.tts;
                            if (current == null || !current.isSpeaking()) {
                                break;
                            }
                            // Polls every 50 ms until the engine stops speaking or tts becomes
                            // null, blocking the running thread while it waits.
                            Thread.sleep(50);
                        }
                    }
                    act.ttsReady = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case 1: //隐藏软键盘
                DeviceUiUtils.hideKeyboard(activity, activity.getCurrentFocus());
                break;
            default:
                // Scrolls only when the field is visible and cursorOffset is 0. The target is the
                // text's full height minus the view height, clamped at 0: 900 px of text in a 600
                // px field scrolls to 300, while 400 px of text stays at 0.
                if (activity.inputEdit.getVisibility() == View.VISIBLE && activity.cursorOffset == 0) {
                    int scrollY = activity.inputEdit.getLayout().getLineTop(activity.inputEdit.getLineCount()) - activity.inputEdit.getHeight();
                    activity.inputEdit.scrollTo(0, Math.max(scrollY, 0));
                }

        }
    }
}
