/*
 * A single click listener serves several list and settings dialogs. kind picks the branch and how
 * target and extra are cast, and position is the chosen row or option. Kinds 0 to 2 delete an
 * AccountRecord and dismiss the dialog held in extra. Kinds 3 to 5 apply a settings choice,
 * dismiss that dialog and mark only the button at position as selected in the Button array passed
 * as extra. Kind 6 calls UiFragment.switchKeyboardPage, and any other kind deletes a BMI record in
 * the background. The second constructor fixes kind at 6.
 */
package com.example.simplecalculate.ui.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.ui.setting.FontDialogState;
import com.example.simplecalculate.ui.setting.SettingCalculateFragment;
import com.example.simplecalculate.ui.setting.SettingDisplayFragment;
import com.example.simplecalculate.ui.setting.SettingThemeFragment;
import com.example.simplecalculate.ui.weight.view.WeightChartFragment;
import com.veldevio.pythoncal.run.view.UiFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.bill.list.BillListAdapter;
import chart.WeightTaskObserver;
import app.dao.DaoCallable;
import app.bmi.BmiDao;
import app.bmi.BmiRecord;
import app.dispatch.TaskHandler;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.transition.ColorPickCallback;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

public final class MultiActionClickListener implements View.OnClickListener {

    public final Object target;
    public final Object extra;
    /**
     * A row index into a data list for the delete kinds, and an option index for the settings
     * kinds.
     */
    public final int position;
    public final int kind;

    public MultiActionClickListener(int position, int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    public final void onClick(View view) {
        List accountTransactions;
        final Object owner = this.target;
        switch (this.kind) {
            case 0:
                final AccountListFragment accountFragment = (AccountListFragment) owner;
                // The list is read from LiveData at click time, so position must match its current
                // contents. A null value deletes nothing, but the dialog is still dismissed.
                accountTransactions = (List) accountFragment.listViewModel.monthlyTotalsLiveData.getValue();
                if (accountTransactions != null) {
                    accountFragment.listViewModel.delete((AccountRecord)
                            accountTransactions.get(this.position));
                }
                ((androidx.appcompat.app.AlertDialog) this.extra).dismiss();
                return;
            case 1:
                FilterDataFragment filterFragment = (FilterDataFragment) owner;
                // The record is taken out of the fragment's own list before being deleted through
                // the view model, and the list is then redrawn from what remains. tagType 1
                // rebuilds firstAdapter with toDisplayRecordList, and any other value rebuilds
                // secondAdapter with toDisplayRecords.
                AccountRecord record = (AccountRecord) filterFragment.dataList.remove(this.position);
                if (record != null) {
                    filterFragment.viewModel.delete(record);
                }
                if (filterFragment.tagType == 1) {
                    BillListAdapter adapter = filterFragment.firstAdapter;
                    List dataList = filterFragment.dataList;
                    adapter.keepScreenOnEnabled = AppUtils.toDisplayRecordList(filterFragment.requireContext(), dataList);
                    adapter.notifyDataSetChanged();
                } else {
                    BillListAdapter adapter = filterFragment.secondAdapter;
                    List dataList = filterFragment.dataList;
                    adapter.keepScreenOnEnabled = AppUtils.toDisplayRecords(filterFragment.requireContext(), dataList);
                    adapter.notifyDataSetChanged();
                }
                ((androidx.appcompat.app.AlertDialog) this.extra).dismiss();
                return;
            case 2:
                TransactionListFragment transactionFragment = (TransactionListFragment) owner;
                accountTransactions = (List) transactionFragment.accountViewModel.yearlyTotalsLiveData.getValue();
                if (accountTransactions != null) {
                    transactionFragment.accountViewModel.delete((AccountRecord)
                            accountTransactions.get(this.position));
                }
                ((androidx.appcompat.app.AlertDialog) this.extra).dismiss();
                return;
            case 3:

                final ColorPickCallback colorPickCallback = (ColorPickCallback) owner;
                final SettingCalculateFragment fragment = (SettingCalculateFragment) colorPickCallback.host;
                // The label comes from the string array whose resource id is written as a literal
                // number, so position must lie within that array.
                fragment.selectedIndex = this.position;
                if (fragment.valueText != null) {
                    fragment.valueText.setText(fragment.getResources().getStringArray(2130903057)[this.position]);
                }
                ((AlertDialog) colorPickCallback.extra).dismiss();
                // Only the button whose index equals position ends up selected: with four buttons
                // and position 2, index 2 is selected and 0, 1 and 3 are cleared.
                for (int i = 0; i < ((Button[]) this.extra).length; i++) {
                    ((Button[]) this.extra)[i].setSelected(i == this.position);
                }
                return;
            case 4:
                final FontDialogState state = (FontDialogState) owner;
                final int pos = this.position;
                // state.mode picks the setting: 0 is the theme index, with ribbonEnabled true only
                // for option 0; 1 is the language; 2 is the font; and any other value is the
                // vibration mode.
                switch (state.mode) {
                    case 0:
                        SettingDisplayFragment newFragment = state.fragment;
                        newFragment.themeIndex = pos;
                        newFragment.ribbonEnabled = (pos == 0);
                        newFragment.setLabelText(newFragment.themeLabel, pos, R.array.theme_modes);
                        state.dialog.dismiss();
                        break;
                    case 1:
                        newFragment = state.fragment;
                        newFragment.ribbonIndex = pos;
                        newFragment.setLabelText(newFragment.ribbonLabel, pos, R.array.language_items);
                        // The language is stored and applied before the activity restarts, so the
                        // relaunched screen uses it. 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION,
                        // and overridePendingTransition(0, 0) around finish and startActivity
                        // suppresses both transitions.
                        DeviceUiUtils.setLanguage(newFragment.requireContext(), newFragment.ribbonIndex);
                        state.dialog.dismiss();
                        Intent intent = newFragment.requireActivity().getIntent();
                        intent.addFlags(65536);
                        newFragment.requireActivity().finish();
                        newFragment.requireActivity().overridePendingTransition(0, 0);
                        newFragment.startActivity(intent);
                        newFragment.requireActivity().overridePendingTransition(0, 0);
                        break;
                    case 2:
                        newFragment = state.fragment;
                        newFragment.fontIndex = pos;
                        newFragment.setLabelText(newFragment.fontLabel, pos, R.array.font_options);
                        state.dialog.dismiss();
                        break;
                    default:
                        newFragment = state.fragment;
                        newFragment.vibrateMode = pos;
                        newFragment.setLabelText(newFragment.vibrateLabel, pos, R.array.vibration_modes);
                        state.dialog.dismiss();
                        break;
                }
                // The buttons are updated after the dialog is dismissed; for the language mode
                // this happens after the restart has already been requested.
                for (int i = 0; i < ((Button[]) this.extra).length; i++) {
                    ((Button[]) this.extra)[i].setSelected(i == pos);
                }
                return;
            case 5:

                final ColorPickCallback themeCallback = (ColorPickCallback) owner;
                final SettingThemeFragment themeFragment = (SettingThemeFragment) themeCallback.host;
                // The theme mode is applied through AppUtils before the index and the label are
                // stored on the fragment.
                AppUtils.setThemeMode(this.position);
                themeFragment.themeStyleIndex = this.position;
                if (themeFragment.themeNameView != null) {
                    themeFragment.themeNameView.setText(themeFragment.getResources().getStringArray(2130903056)[this.position]);
                }
                ((AlertDialog) themeCallback.extra).dismiss();
                for (int i = 0; i < ((Button[]) this.extra).length; i++) {
                    ((Button[]) this.extra)[i].setSelected(i == this.position);
                }
                return;
            case 6: {
                UiFragment.switchKeyboardPage(
                        (UiFragment) owner, (AtomicInteger) this.extra, this.position, view
                );
                break;
            }
            default: {
                WeightChartFragment chartFragment = (WeightChartFragment) owner;
                TaskHandler repository = chartFragment.daoHolder;
                // position indexes the chart fragment's records. The DAO call with code 12 on that
                // record runs on the io scheduler, and WeightTaskObserver is notified when it
                // finishes.
                BmiRecord entity = chartFragment.records.get(this.position);
                BmiDao dao = (BmiDao) repository.target;
                DaoCallable callable = new DaoCallable(12, dao, entity);
                // Run the DAO call in the background and notify the chart when done
                Completable.fromCallable(callable).subscribeOn(Schedulers.io()).subscribe(new WeightTaskObserver(chartFragment));
                ((androidx.appcompat.app.AlertDialog) this.extra).dismiss();
                return;
            }
        }
    }

    /**
     * Builds the keyboard-page listener. It always sets kind 6, so target must be the UiFragment
     * and extra the AtomicInteger.
     */
    public MultiActionClickListener(UiFragment target, AtomicInteger extra, int position) {
        this.kind = 6;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }
}
