/*
 * Closes an AlertDialog when one of its buttons is clicked. One action code also switches off a
 * fraction-dialog flag held in CalculateConstants.
 */
package com.example.simplecalculate.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.example.simplecalculate.data.CalculateConstants;

public final class DialogDismissListener implements View.OnClickListener{
    public final int action;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog,int action){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Every action dismisses the dialog. Only action 0 also clears CalculateConstants.fractionDialogEnable
        // first.
        switch (action){
            case 0:
                // The flag is static, so clearing it affects every later reader in the same
                // process.
                CalculateConstants.fractionDialogEnable = false;
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            default: //管理对话框关闭
                dialog.dismiss();
        }
    }
}
