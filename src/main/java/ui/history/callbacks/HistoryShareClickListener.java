/*
 * Acts on one history text from an item dialog. Action 0 copies it to the clipboard and shows a
 * copy_success toast, and any other action opens the system share chooser with it as plain text.
 * Both paths close the dialog afterwards.
 */
package ui.history.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.view.HistoryFragment;

import androidx.appcompat.app.AlertDialog;

public final class HistoryShareClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public final String text;
    public final AlertDialog dialog;
    public HistoryShareClickListener(HistoryFragment fragment, String str, AlertDialog dialog , int i) {
        this.action = i;
        this.fragment = fragment;
        this.text = str;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment fragment = this.fragment;
                Context requireContext = fragment.requireContext();
                ((ClipboardManager) requireContext.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("url" , text));
                // A duration of 0 is Toast.LENGTH_SHORT, and the toast is built on the application
                // context.
                Toast.makeText(fragment.requireContext().getApplicationContext() , fragment.getString(R.string.copy_success), 0).show();
                dialog.dismiss();
                return;
            default:
                Context requireContext2 = this.fragment.requireContext();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT" , "计算结果");
                intent.putExtra("android.intent.extra.TEXT" , this.text);
                // createChooser makes the user pick a target each time instead of going to a
                // default app.
                requireContext2.startActivity(Intent.createChooser(intent, "share"));
                this.dialog.dismiss();
                return;
        }
    }
}
