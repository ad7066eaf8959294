package ui.history.callbacks;

import android.view.View;

import com.example.simplecalculate.ui.history.view.HistoryFragment;

import alert.AlertDialog2;

/**
 * Action 0 deletes the tapped record and any other value shows its detail. The dialog is dismissed
 * first in both cases.
 */
public final class HistoryItemActionListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public final AlertDialog2 dialog;
    public final int position;
    public HistoryItemActionListener(HistoryFragment fragment , AlertDialog2 dialog, int position, int i) {
        this.action = i;
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HistoryFragment fragment = this.fragment;
                this.dialog.dismiss();
                // The display list is newest first, so the position is mirrored to the storage
                // index. With count 5, position 0 maps to 4.
                fragment.deleteRecord(fragment.count - position - 1);
                return;
            default:
                HistoryFragment fragment2 = this.fragment;
                this.dialog.dismiss();
                fragment2.showDetail(position);
                return;
        }
    }
}
