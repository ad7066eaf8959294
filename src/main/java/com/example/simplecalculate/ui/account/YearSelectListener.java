/*
 * Reacts to a year picked in the summary spinner: it stores the year on the fragment and in
 * ConfigData, asks the view model to reload monthly and category totals for it, rewrites the four
 * section titles in Chinese or English depending on locale, and refreshes the balance texts.
 */
package com.example.simplecalculate.ui.account;

import android.widget.TextView;

import com.example.simplecalculate.data.ConfigData;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import android.view.View;
import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public final class YearSelectListener implements OnSpinnerItemSelectedListener {

    public final SummaryFragment fragment;
    public final TextView balanceText;
    public final TextView statisticsText;
    public final TextView incomeText;
    public final TextView expenditureText;

    public YearSelectListener(SummaryFragment fragment, TextView balanceText, TextView statisticsText, TextView incomeText, TextView expenditureText) {
        this.fragment = fragment;
        this.balanceText = balanceText;
        this.statisticsText = statisticsText;
        this.incomeText = incomeText;
        this.expenditureText = expenditureText;
    }

    @Override
    public final void onItemSelected(NiceSpinner parent, View view, int index, long id) {
        SummaryFragment f = this.fragment;
        // The spinner index is used directly on the fragment's years list, so the spinner entries
        // must be in the same order as that list.
        f.selectedYear = (String) (f.years.get(index));
        // Store the selected year in config data
        ConfigData config = (ConfigData) f.viewModel.getConfigLiveData().getValue();
        // The ConfigData held by the LiveData is changed in place without setValue, so observers
        // of that LiveData are not notified.
        config.setAccountYear(f.selectedYear);
        // Reload yearly totals
        f.viewModel.loadMonthlyTotalsForAll(f.selectedYear);
        f.viewModel.loadCategoryTotalsForAll(f.selectedYear);

        // Update section titles for the selected year in the current language
        String yearHint = String.format(DeviceUiUtils.isChineseLocale(f.requireContext()) ? "%s年结余" : "In %s the balance", DeviceUiUtils.areAllNotEmpty(f.selectedYear) ? f.selectedYear : StringUtils.defaultDate());
        balanceText.setText(yearHint);
        String monthHint = String.format(DeviceUiUtils.isChineseLocale(f.requireContext()) ? "%s年每月结余统计" : "Monthly balance statistics in %s", DeviceUiUtils.areAllNotEmpty(f.selectedYear) ? f.selectedYear : StringUtils.defaultDate());
        statisticsText.setText(monthHint);
        String incomeHint = String.format(DeviceUiUtils.isChineseLocale(f.requireContext()) ? "%s年收入统计" : "%s income statistics", DeviceUiUtils.areAllNotEmpty(f.selectedYear) ? f.selectedYear : StringUtils.defaultDate());
        incomeText.setText(incomeHint);
        String expenseHint = String.format(DeviceUiUtils.isChineseLocale(f.requireContext()) ? "%s年支出统计" : "%s expenditure statistics", DeviceUiUtils.areAllNotEmpty(f.selectedYear) ? f.selectedYear : StringUtils.defaultDate());
        expenditureText.setText(expenseHint);

        // Uses the yearlyBalance currently held; it is not recomputed here from the reloads
        // started above.
        f.updateBalanceTexts(f.selectedYear, f.yearlyBalance);
    }


}
