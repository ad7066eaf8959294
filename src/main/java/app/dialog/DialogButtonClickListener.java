/*
 * The two-argument constructor leaves fragment null, so such a button only dismisses. For kind 16
 * the countdown is removed from the page's list in place and the list is pushed to the view model.
 * After that the dialog closes and the page is popped off the back stack.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.example.simplecalculate.ui.date.EditDateCountdownFragment;

/**
 * A button of a custom dialog. Every kind closes the dialog; kind 16 with a countdown page first
 * deletes the countdown being edited and then leaves the page.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final Dialog dialog;

    public DialogButtonClickListener(Dialog dialog, int kind) {
        this(kind, null, dialog);
    }

    public DialogButtonClickListener(int kind, Fragment fragment, Dialog dialog) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (kind == 16 && fragment instanceof EditDateCountdownFragment) {
            EditDateCountdownFragment page = (EditDateCountdownFragment) fragment;
            // remove(int) removes by position, so page.index must still be a valid index into
            // countdownList.
            page.countdownList.remove(page.index);
            page.countdownViewModel.getItems().setValue(page.countdownList);
            dialog.dismiss();
            Navigation.findNavController(page.requireView()).popBackStack();
            return;
        }
        dialog.dismiss();
    }
}
