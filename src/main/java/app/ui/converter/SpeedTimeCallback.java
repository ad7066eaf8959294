/*
 * Receives results for the speed calculator. A picked time is reduced to seconds since midnight,
 * stored on the fragment, written to the time button in a pattern chosen by locale, and followed
 * by a pace update. A picker view passed to onViewAction gets its confirm and reset buttons
 * coloured with the theme and wired to SpeedCalClickListener.
 */
package app.ui.converter;

import android.view.View;
import android.widget.Button;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.fragment.SpeedCalFragment;

import java.util.Calendar;
import java.util.Date;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import app.listener.ViewActionListener;
import app.listener.DateConsumer;

public final class SpeedTimeCallback implements DateConsumer, ViewActionListener {

    public final SpeedCalFragment fragment;

    public final int type;

    public SpeedTimeCallback(SpeedCalFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date date) {
        SpeedCalFragment fragment = this.fragment;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so only the time of
        // day counts: 01:02:03 gives 3600 + 120 + 3 = 3723.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        long targetSeconds = (long)(hour * 3600 + minute * 60 + second);
        fragment.targetSeconds = targetSeconds;
        Button timeButton = fragment.timeButton;
        String pattern = DeviceUiUtils.isChineseLocale(fragment.requireContext()) ? "HH小时mm分ss秒" : "HH:mm:ss";
        timeButton.setText(StringUtils.formatDate(pattern, date));
        fragment.updatePace();
    }

    @Override
    public void onViewAction(View view) {
        SpeedCalFragment fragment = this.fragment;
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        Button resetButton = view.findViewById(R.id.btn_reset);
        int color = fragment.themeColor7;
        confirmButton.setTextColor(color);
        resetButton.setTextColor(color);
        // Action 1 confirms and then dismisses the picker; action 2 only dismisses it.
        confirmButton.setOnClickListener(new SpeedCalClickListener(fragment, 1));
        resetButton.setOnClickListener(new SpeedCalClickListener(fragment, 2));
    }
}
