/*
 * Formats chart axis labels for two fragments, with type choosing both the rule and the cast:
 * types 0 and 1 print a SummaryFragment value as a comma-grouped number, type 2 turns a bar
 * position into a month name, and any other type turns a WeightChartFragment x value into the
 * MM/dd date of a BmiRecord on the current page. The fragment passed in must be of the class its
 * type casts to.
 */
package com.example.simplecalculate.ui.account;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.example.simplecalculate.ui.weight.view.WeightChartFragment;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.storage.ExpressionCalc;
import app.bmi.BmiRecord;

public final class SummaryAxisFormatter extends ValueFormatter {

    public final int type;
    public final Fragment fragment;

    public SummaryAxisFormatter(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        switch (type) {
            case 0: {
                SummaryFragment f = (SummaryFragment) this.fragment;
                // String.valueOf gives text such as "1200.0", which goes through
                // stripTrailingZeros before digit grouping with commas.
                String balanceStr = ExpressionCalc.stripTrailingZeros(String.valueOf(value));
                return ExpressionCalc.groupDigitsLocale(f.getContext(), balanceStr, ",");
            }
            case 1: {
                SummaryFragment f = (SummaryFragment) this.fragment;
                String balanceStr = ExpressionCalc.stripTrailingZeros(String.valueOf(value));
                return ExpressionCalc.groupDigitsLocale(f.getContext(), balanceStr, ",");
            }
            case 2: {
                SummaryFragment f = (SummaryFragment) this.fragment;
                // Map the float position index back to the month key (1–12)
                List<Integer> monthKeys = new ArrayList<>(f.monthlyBalance.keySet());
                int month = monthKeys.get((int) value);

                Context ctx = f.getContext();
                String label;
                // Keys outside 1 to 12 give an empty label instead of an out-of-range array index.
                if (month < 1 || month > 12) {
                    label = "";
                } else {
                    final String[][] monthLabels = {
                            {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"},
                            {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"}
                    };
                    // Without a context, as when the fragment is detached, the Chinese labels are
                    // used.
                    if (ctx == null) {
                        label = monthLabels[0][month - 1];
                    } else {
                        label = DeviceUiUtils.isChineseLocale(ctx) ? monthLabels[0][month - 1] : monthLabels[1][month - 1];
                    }
                }
                return label;
            }
            default: {
                WeightChartFragment f = (WeightChartFragment) this.fragment;
                // Counts back from the last record of the current page: with pageSize 7 and
                // currentPage 2, value 0 maps to index 13 and value 6 to index 7.
                int index = f.pageSize * f.currentPage - (int) value - 1;
                if (index >= 0 && index < f.records.size()) {
                    BmiRecord r = (BmiRecord) f.records.get(index);
                    return StringUtils.formatDate(r.timestamp, "MM/dd");
                }
                // Positions without a record get a single space.
                return " ";
            }
        }
    }
}
