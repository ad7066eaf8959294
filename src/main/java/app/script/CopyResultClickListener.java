/*
 * Click handler for a dialog that offers a script text, and every path ends by dismissing that
 * dialog. Mode 0 stores the text's plain form as PyScriptFragment's shared lastCode and replaces
 * the system primary clip. Any other mode loads the raw text into the fragment's code editor and
 * stores the same plain form in lastCode.
 */
package app.script;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.layout.ViewUtils;
import com.veldevio.pythoncal.script.PyScriptFragment;

public final class CopyResultClickListener implements View.OnClickListener {
    public final int mode;
    public final PyScriptFragment fragment;
    public final AlertDialog dialog;
    public final String text;
    public CopyResultClickListener(PyScriptFragment fragment, String str, AlertDialog dialog, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.text = str;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // lastCode is static on PyScriptFragment, so the stored value outlives this
                // fragment instance and every instance sees it.
                PyScriptFragment.lastCode = ViewUtils.toPlainText(this.text);
                ((ClipboardManager) this.fragment.requireContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", ""));
                this.dialog.dismiss();
                break;
            default:
                String str = this.text;
                // The editor gets the text unchanged, while lastCode keeps the plain-text
                // conversion of it.
                this.fragment.codeView.setText(str);
                PyScriptFragment.lastCode = ViewUtils.toPlainText(str);
                this.dialog.dismiss();
                break;
        }
    }
}
