/*
 * Shows a confirmation dialog when a row's delete button is pressed, built from the dialog_custom
 * layout and themed through the target fragment's context. The pressed position goes into the
 * confirm button's listener, so the chosen action acts on that row. The no button only gets a
 * DismissClickListener for the same dialog.
 */
package actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.account.DismissClickListener;
import com.example.simplecalculate.ui.account.MultiActionClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.bill.list.ItemClickCallback;

/**
 * Delete button of a ledger list row: asks for confirmation, and the confirm button deletes the
 * row's entry. Kind 4 serves AccountListFragment, kind 5 TransactionListFragment.
 */
public final class ItemActionListener implements ItemClickCallback {
    public final int kind;
    public final Fragment target;

    public ItemActionListener(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while the list's fragment is on screen.
        Context context = target.requireContext();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null, false);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.CustomAlertDialog);
        builder.setView(dialogView);
        // The dialog is created before the buttons are wired because both listeners are handed
        // this dialog object.
        AlertDialog dialog = builder.create();
        ((TextView) dialogView.findViewById(R.id.title_text_view)).setText(R.string.prompt);
        ((TextView) dialogView.findViewById(R.id.message_text_view)).setText(R.string.msg_delete);
        Button notAllowedButton = dialogView.findViewById(R.id.not_allowed_button);
        Button allowedButton = dialogView.findViewById(R.id.allowed_button);
        notAllowedButton.setText(R.string.no);
        allowedButton.setText(R.string.yes);
        notAllowedButton.setOnClickListener(new DismissClickListener(dialog, 4));
        // MultiActionClickListener kind 0 deletes from AccountListFragment, kind 2 from
        // TransactionListFragment.
        allowedButton.setOnClickListener(new MultiActionClickListener(position, kind == 4 ? 0 : 2, target, dialog));
        dialog.show();
    }
}
