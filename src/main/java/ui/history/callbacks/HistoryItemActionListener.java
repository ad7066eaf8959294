/*
 * Handles the two buttons of a history item's menu dialog. Action 0 deletes the item at the
 * adapter position, and any other action opens the edit dialog for it. Both branches dismiss the
 * dialog before acting.
 */
package ui.history.callbacks;

import android.view.View;

import com.example.simplecalculate.ui.history.view.HistoryFragment;

import androidx.appcompat.app.AlertDialog;

public final class HistoryItemActionListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public final AlertDialog dialog;
    public final int position;
    public HistoryItemActionListener(HistoryFragment fragment , AlertDialog dialog, int position, int i) {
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
                // deleteItem mirrors the newest-first position to the storage index. With count 5,
                // position 0 maps to 4.
                fragment.deleteItem(position);
                return;
            default:
                HistoryFragment fragment2 = this.fragment;
                this.dialog.dismiss();
                // The edit dialog takes a storage index, so the newest-first position is mirrored.
                // With count 5, position 1 becomes 3.
                fragment2.showEditDialog(fragment2.count - position - 1);
                return;
        }
    }
}
