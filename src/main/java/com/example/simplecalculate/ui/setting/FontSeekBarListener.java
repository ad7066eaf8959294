/*
 * Reacts to the font-size seek bar. Each progress change stores a clamped size on the
 * SettingFontFragment and looks up eleven sample buttons in seekView. It then posts a
 * FontButtonsUpdateTask with those buttons to the main looper, and an IntTaskRunnable to the
 * fragment's previewText.
 */
package com.example.simplecalculate.ui.setting;

import app.tasks.IntTaskRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.example.simplecalculate.R;

public class FontSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingFontFragment fragment;
    public final View seekView;

    public FontSeekBarListener(SettingFontFragment fragment, View seekView) {
        this.fragment = fragment;
        this.seekView = seekView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress, boolean fromUser) {
        // Clamps progress into 24..52: 60 becomes 52, 10 becomes 24, and 30 stays 30.
        int fontSize=Math.min(progress,52);
        fontSize=Math.max(24,fontSize);//24-52为有效范围
        SettingFontFragment fragment = this.fragment;
        fragment.fontSize=fontSize;
        //调整时，同时改变保存变量
        View seekView = this.seekView;
        Button fontA1= seekView.findViewById(R.id.font_8sc1);
        Button fontA2= seekView.findViewById(R.id.font_8sc2);
        Button fontA3= seekView.findViewById(R.id.font_8sc3);
        Button fontA5= seekView.findViewById(R.id.font_8sc5);
        Button fontA7= seekView.findViewById(R.id.font_8sc7);
        Button fontA10= seekView.findViewById(R.id.font_8sc10);
        Button fontA25= seekView.findViewById(R.id.font_8sc25);
        Button fontA27= seekView.findViewById(R.id.font_8sc27);
        Button fontA30= seekView.findViewById(R.id.font_8sc30);
        Button fontA31= seekView.findViewById(R.id.font_8sc31);
        Button fontA35= seekView.findViewById(R.id.font_8sc35);
        // Both tasks are posted rather than run here, so they execute later on the main thread;
        // they receive the raw progress, not the clamped fontSize.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new FontButtonsUpdateTask(fragment, progress,fontA31,fontA25,fontA27,fontA30,fontA5,fontA7,fontA10,fontA1,fontA2,fontA3,fontA35));
        fragment.previewText.post(new IntTaskRunnable(progress, 4, this));
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //...不做处理
    }
    /**
     * Nothing happens when tracking stops, since the size was already stored on every progress
     * change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
