/*
 * Handles the toolbar menu of the menu-order editor. The reset item opens a confirm/cancel dialog
 * built from alter_function_alert, and every item click is reported as handled. The confirm button
 * gets an ActionClickListener tied to the fragment and dialog, and the cancel button gets a
 * DialogButtonClickListener on the dialog. The dialog window is then styled and sized after it is
 * shown.
 */
package com.example.simplecalculate.ui.setting;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.account.ActionClickListener;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.dialog.DialogButtonClickListener;
import androidx.appcompat.widget.Toolbar;
import app.layout.DeviceUiUtils;

public final class MenuOrderItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final EditMenuOrderFragment fragment;

    public MenuOrderItemClickListener(EditMenuOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditMenuOrderFragment self = this.fragment;
        if (item.getItemId()== R.id.reset_order_value) {
            View resetOrderView=LayoutInflater.from(self.requireContext())
                    .inflate(R.layout.alter_function_alert,null,false);
            // The inflated view is placed on the DialogController payload before createDialog, and
            // the title, message and buttons are afterwards looked up in that same view.
            TypedHolder bd=new TypedHolder(self.requireContext(),2132082986);
            ((DialogController)bd.payload).view=resetOrderView;
            AlertDialog2 dialog=bd.createDialog();
            TextView titleText = resetOrderView.findViewById(R.id.alert_dialog_title);
            TextView messageText = resetOrderView.findViewById(R.id.alert_dialog_message);
            Button btn01 = resetOrderView.findViewById(R.id.alert_dialog_confirm);
            Button btn02 = resetOrderView.findViewById(R.id.alert_dialog_cancel);
            btn02.setTextColor(self.themeColor);
            titleText.setText(self.getString(R.string.alter_clear_title));
            messageText.setText(R.string.alter_clear_message);
            btn01.setText(self.getString(R.string.clear_history_confirm));
            btn02.setText(self.getString(R.string.clear_history_decline));
            btn02.setOnClickListener(new DialogButtonClickListener(dialog,14));
            btn01.setOnClickListener(new ActionClickListener(
                    8,self,dialog));
            dialog.show();
            Window window=dialog.getWindow();
            // 鸿蒙系统或旧版本安卓单独设置窗口背景
            if(DeviceUiUtils.isHarmonyOs(self.requireContext())
                    || android.os.Build.VERSION.SDK_INT < 31 ) {
                window.setBackgroundDrawableResource(R.drawable.transparent_solid_back);
            }
            int screenWidth=DeviceUiUtils.getScreenWidth(self.requireContext());
            // Width is five sixths of the screen, capped by dimensionToPx of 320. Dividing before
            // multiplying truncates, so 1000 px gives 166*5 = 830, and if 320 converts to 960,
            // min(830, 960) = 830.
            int NonResetWidth=screenWidth/6*5;
            int mostMinWidth=DeviceUiUtils.dimensionToPx(self.requireContext(), 320);
            int allowedWidth=Math.min(NonResetWidth,mostMinWidth);
            window.setLayout(allowedWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
        }
        // Returns true for every item, including ids other than reset_order_value, so all clicks
        // count as handled.
        return true;
    }
}
