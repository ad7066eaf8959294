/*
 * Dismisses the given dialog on click. Every action value, 0 to 5 and any other, takes the same
 * path, so the number does not change what happens.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 点击监听类，用于处理确认和取消按钮的点击事件。
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The switch could collapse to one dismiss call without changing behaviour; each case only
        // closes the dialog.
        switch (action)
        {
            case 0:
                dialog.dismiss(); // 关闭对话框
                break;
            case 1:
                dialog.dismiss(); // 关闭对话框
                break;
            case 2:
                dialog.dismiss(); // 关闭对话框
                break;
            case 3:
                dialog.dismiss(); // 关闭对话框
                break;
            case 4:
                dialog.dismiss(); // 关闭对话框
                break;
            case 5:
            default:
                dialog.dismiss(); // 关闭对话框
                break;

        }
    }
}
