/*
 * Handles two SummaryFragment callbacks: a picked date is stored, shown on the date button in a
 * locale-dependent year-month format and followed by loadRecords, and each month list item is
 * styled with the theme color and labelled with that month's balance.
 */
package com.example.simplecalculate.ui.account;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.example.simplecalculate.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.binding.MonthItemCallback;
import app.layout.DeviceUiUtils;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.StringUtils;
import app.listener.DateConsumer;
import app.storage.ExpressionCalc;
import app.util.CollectionUtils;
import app.util.StatusMapper;

public final class SummaryBindingHandler implements MonthItemCallback, DateConsumer {

    public final SummaryFragment fragment;

    public SummaryBindingHandler(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date date) {
        SummaryFragment f = this.fragment;
        f.selectedDate = date;
        String format = DeviceUiUtils.isChineseLocale(f.requireContext()) ? "yyyy年MM月" : "yyyy-MM";
        f.dateButton.setText(StringUtils.formatDate(format, date));
        f.loadRecords();
    }

    @Override
    public void bindMonthItem(View view, int position) {
        SummaryFragment f = this.fragment;
        TextView monthText = view.findViewById(R.id.monthText);
        // Apply the theme background and text color
        Drawable bgDrawable = AppCompatResources.getDrawable(f.requireContext(), R.drawable.round_button_4);
        bgDrawable.setTint(f.themeColor);
        monthText.setTextColor(f.requireContext().getColor(R.color.white));
        monthText.setBackground(bgDrawable);

        // Look up the month key for this list position
        List<Integer> monthKeys = new ArrayList<>(f.monthlyBalance.keySet());
        // The list position is turned into a month through the key order of monthlyBalance, so
        // position 0 with keys [3, 4] is month 3.
        int month = monthKeys.get(position);
        // Months below 10 get a leading zero: month 3 with a balance of 1500.0 passes "03" and the
        // suffix to buildLabel, and the balance text is appended after grouping with commas.
        StringBuilder sb = StatusMapper.buildLabel((month < 10) ? CollectionUtils.concat("0", String.valueOf(month)) : String.valueOf(month), "月结余:");
        String balanceStr = ExpressionCalc.stripTrailingZeros(
                String.valueOf(f.monthlyBalance.get(month))
        );
        sb.append(ExpressionCalc.groupDigitsLocale(f.getContext(), balanceStr, ","));
        monthText.setText(sb.toString());
    }
}
