/*
 * Dispatches clicks from history dialogs by the action code given to the constructor. Code 0
 * clears the history list, its adapter and every stored DataBaseCalculate row. Codes 1 and 3 hide
 * the keyboard and close the dialog. Code 2 replaces the dialog with a HistoryDialogFragment
 * opened on a copy of the stored records with enableMoreStatistics off. Any other code asks the
 * fragment to show its clear dialog.
 */
package ui.history.callbacks;

import android.os.Bundle;
import android.view.View;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.history.view.HistoryFragment;

import androidx.appcompat.app.AlertDialog;
import app.history.HistoryDialogFragment;
import app.layout.DeviceUiUtils;

import java.util.ArrayList;

import org.litepal.LitePal;

public final class HistoryDialogClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public final AlertDialog dialog;

    public HistoryDialogClickListener(HistoryFragment fragment , AlertDialog dialog , int i) {
        this.action = i;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HistoryFragment fragment = this.fragment;
                ArrayList arrayList = fragment.historyRecords;
                // When the list is already empty, the database delete is skipped and
                // restoreHistory is left untouched.
                if (!arrayList.isEmpty()) {
                    // The in-memory list is cleared and the adapter notified before the table
                    // delete. count is then reset to 0, so later position-to-index arithmetic such
                    // as count - position - 1 does not refer to rows that are gone.
                    arrayList.clear();
                    fragment.adapter.notifyDataSetChanged();
                    LitePal.deleteAll(DataBaseCalculate.class , new String[0]);
                    fragment.count = 0;
                    // restoreHistory is a static field, so the flag outlives this fragment and
                    // dialog.
                    CalculateConstants.restoreHistory = true;
                }
                this.dialog.dismiss();
                return;
            case 1:
                DeviceUiUtils.hideKeyboard(this.fragment.requireContext(), view);
                this.dialog.dismiss();
                return;
            case 2:
                HistoryFragment fragment2 = this.fragment;
                this.dialog.dismiss();
                HistoryDialogFragment dialogFragment = new HistoryDialogFragment();
                // The records are copied into a new ArrayList because putParcelableArrayList takes
                // an ArrayList, and the dialog then holds a list separate from the fragment's.
                ArrayList historyData = new ArrayList(fragment2.dataBaseCalculates);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dataBaseCalculates" , historyData);
                bundle.putBoolean("enableMoreStatistics" , false);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fragment2.getParentFragmentManager() , "history_statics_dialog");
                return;
            case 3:
                DeviceUiUtils.hideKeyboard(this.fragment.requireContext(), view);
                this.dialog.dismiss();
                return;
            default:
                this.fragment.showClearDialog();
                this.dialog.dismiss();
                return;
        }
    }
}
