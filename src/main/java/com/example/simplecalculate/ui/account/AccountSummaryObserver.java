/*
 * Observes a list of AccountAmount name and amount pairs and updates the target fragment's amount
 * map, key list, spinner and two header text views. kind 0 targets an AccountFragment and any
 * other kind a YearFilterFragment; both follow the same steps. Entries are merged into the map,
 * and the key list is rebuilt from the map's keys. If the selected key is not in the map, the
 * first key is selected and category and monthly totals are reloaded. Finally the header shows the
 * selected key's amount.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.simplecalculate.data.AccountAmount;
import app.storage.ExpressionCalc;

import java.util.ArrayList;
import java.util.List;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public final class AccountSummaryObserver implements androidx.lifecycle.Observer {
        public final TextView textView;
        public final TextView date;
        public final int kind;
        public final Fragment target;
        public AccountSummaryObserver(Fragment target, TextView amount, TextView date, int kind) {
            this.kind = kind;
            this.target = target;
            this.textView = amount;
            this.date = date;
        }

        @Override
        public void onChanged(Object input) {
            List<AccountAmount> source = (List<AccountAmount>)input;
            switch (kind) {
                case 0:
                    AccountFragment fragment = (AccountFragment) this.target;

                    for (AccountAmount accountAmount : source) {
                        // put merges, so keys from earlier emissions stay and a repeated name
                        // keeps the last amount seen.
                        fragment.amountMap.put(accountAmount.name, accountAmount.amount);
                    }
                    // Key order follows the map's iteration order, and the spinner's indexes refer
                    // to this list.
                    fragment.keyList = new ArrayList<String>(fragment.amountMap.keySet());
                    if (fragment.keyList.size() == 0) {
                        // With no keys, the current year is selected. It cannot be in the empty
                        // map, so the header below shows 0.
                        fragment.selectedKey = StringUtils.currentYear();
                    }

                    // Reloads happen only when the selection is moved to the first key. For
                    // example, keys {2022, 2023} with selection 2021 switch to whichever key comes
                    // first in the list.
                    if (fragment.keyList.size() > 0 && !fragment.amountMap.containsKey(fragment.selectedKey)) {
                        fragment.selectedKey = fragment.keyList.get(0);
                        fragment.accountViewModel.loadCategoryTotals(1, fragment.selectedKey);
                        fragment.accountViewModel.loadMonthlyTotals(1, fragment.selectedKey);
                    }
                    // The spinner shows only for more than one key, and data is attached only in
                    // that case.
                    fragment.spinner.setVisibility(fragment.keyList.size() > 1 ? View.VISIBLE : View.GONE);
                    if (fragment.keyList.size() > 1) {
                        fragment.spinner.attachDataSource(fragment.keyList);
                    }
                    if (fragment.amountMap != null && DeviceUiUtils.areAllNotEmpty(fragment.selectedKey)) {
                        // A missing amount gives 0; the signed formatter is used and the
                        // description is shown unchanged.
                        fragment.reportData.id = fragment.amountMap.get(fragment.selectedKey) == null ? 0 : fragment.amountMap.get(fragment.selectedKey);
                        String fund = ExpressionCalc.formatSignedAmount(fragment.requireContext(), fragment.reportData.id, true);
                        this.textView.setText(fund);
                        String accountName = fragment.reportData.description;
                        this.date.setText(accountName);
                    }
                    break;
                default:
                    YearFilterFragment yearFilterFragment = (YearFilterFragment) this.target;
                    for (AccountAmount accountAmount : source) {
                        yearFilterFragment.accountMap.put(accountAmount.name, accountAmount.amount);
                    }
                    yearFilterFragment.yearList = new ArrayList<>(yearFilterFragment.accountMap.keySet());
                    if (yearFilterFragment.yearList.size() == 0) {
                        yearFilterFragment.selectedYear = StringUtils.currentYear();
                    }

                    if (yearFilterFragment.yearList.size() > 0 && !yearFilterFragment.accountMap.containsKey(yearFilterFragment.selectedYear)) {
                        yearFilterFragment.selectedYear = yearFilterFragment.yearList.get(0);
                        yearFilterFragment.viewModel.loadCategoryTotals(0, yearFilterFragment.selectedYear);
                        yearFilterFragment.viewModel.loadMonthlyTotals(0, yearFilterFragment.selectedYear);
                    }

                    yearFilterFragment.yearSpinner.setVisibility(yearFilterFragment.yearList.size() > 1 ? View.VISIBLE : View.GONE);
                    // Unlike kind 0, data is attached even for a single key, while the spinner
                    // stays hidden.
                    if (yearFilterFragment.yearList.size() > 0) {
                        yearFilterFragment.yearSpinner.attachDataSource(yearFilterFragment.yearList);
                    }
                    if (yearFilterFragment.accountMap != null && DeviceUiUtils.areAllNotEmpty(yearFilterFragment.selectedYear)) {
                        yearFilterFragment.filterData.id = yearFilterFragment.accountMap.get(yearFilterFragment.selectedYear) == null ? 0 : yearFilterFragment.accountMap.get(yearFilterFragment.selectedYear);
                        // The description is set to startYear before it is shown, matching the
                        // year branch of AccountOptionListener.
                        yearFilterFragment.filterData.description = yearFilterFragment.startYear;

                        String fund = ExpressionCalc.formatAmount(yearFilterFragment.requireContext(), yearFilterFragment.filterData.id);
                        this.textView.setText(fund);
                        String accountName = yearFilterFragment.filterData.description;
                        this.date.setText(accountName);
                    }
            }
        }
    }
