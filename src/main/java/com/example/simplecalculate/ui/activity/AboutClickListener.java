/*
 * Handles clicks on the about screen, with the action code fixed at construction choosing one
 * behaviour per instance. Action 0 builds and shows an agreement dialog from the about_agree
 * layout, 1 opens feedback, 2 closes the activity, and 3 opens the help page in WebActivity. Any
 * other value opens the update history. The activity supplies the context for strings and intents,
 * plus the theme fields used to colour the reject button.
 */
package com.example.simplecalculate.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import app.dialog.DialogButtonClickListener;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.account.ActionClickListener;

public final class AboutClickListener implements View.OnClickListener{

    public final AboutActivity activity;
    /**
     * Selects the branch in onClick; every value other than 0 to 3 falls to the update history
     * screen.
     */
    public final int action;

    public AboutClickListener(AboutActivity activity,int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                try {
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.about_agree, null, false);
                    // The inflated view is attached to the holder's payload before createDialog
                    // runs, so it is already in place when the dialog is built.
                    TypedHolder builder = new TypedHolder(activity,R.style.MyDialog);
                    ((DialogController) builder.payload).view = dialogView;
                    AppCompatDialog dialog = builder.createDialog();
                    TextView tvTitle = dialogView.findViewById(R.id.tvDialogTitle);
                    TextView tvContent = dialogView.findViewById(R.id.tvContent);
                    Button btnAgree = dialogView.findViewById(R.id.btnAgree);
                    Button btnReject = dialogView.findViewById(R.id.btnReject);
                    tvTitle.setText(activity.getString(R.string.pri));
                    tvTitle.setGravity(Gravity.LEFT);
                    tvContent.setText(activity.getString(R.string.read_text));
                    btnAgree.setText(activity.getString(R.string.agree));
                    btnReject.setText(activity.getString(R.string.cancel));
                    //点击同意关闭
                    btnAgree.setOnClickListener(new DialogButtonClickListener(dialog,9));
                    //点击取消退出
                    btnReject.setOnClickListener(new ActionClickListener(1,activity,dialog));
                    // A resolved colour of 0 means there is no theme colour, so the reject button
                    // keeps its layout colour; otherwise the colour is resolved again and applied.
                    int c = AppUtils.resolveColor(activity.themeType, activity.themeColor,activity);
                    if (c != 0) {
                        btnReject.setTextColor(AppUtils.resolveColor(activity.themeType, activity.themeColor,activity));
                    }
                    // Outside touches cannot close the dialog. The later setCancelable(true) does
                    // not undo this, so only the back key or the buttons close it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // The window is read after show. The rounded background is applied only on
                    // HarmonyOS or below Android 12 (API S); other systems keep the default
                    // background.
                    Window window = dialog.getWindow();
                    if (DeviceUiUtils.isHarmonyOs(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                        // 设置背景为白色圆角
                        window.setBackgroundDrawableResource(R.drawable.bg_dialog_round);
                    }
                    // 设置大小
                    window.setLayout(activity.getResources().getDisplayMetrics().widthPixels / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", activity.getString(R.string.help_doc));
                // The help page is a local asset, chosen by whether the device locale is Chinese.
                String url = DeviceUiUtils.isChineseLocale(activity.getApplication()) ? "file:///android_asset/helpCN.html" : "file:///android_asset/helpEn.html";
                intent.putExtra("url", url);
                activity.startActivity(intent);
                break;
            default: //历史更新记录
                activity.startActivity(new Intent(activity, UpdateHistoryActivity.class));
        }
    }
}
