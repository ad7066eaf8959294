/*
 * Builds and shows a confirmation dialog with a title, a message and two buttons, falling back to
 * string resources for any text left null or empty. Callers set the public fields and then call
 * show. The negative button gets an ActionClickListener of kind 0, which hands the clicked view to
 * the optional callback and then dismisses the dialog. The window width is capped, and back
 * presses and outside touches cannot cancel the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.holder.TypedHolder;

import app.alert.AlertDialog2;
import app.alert.DialogController;

import app.layout.ViewUtils;

import com.example.simplecalculate.R;

import java.util.function.Consumer;

public final class ConfirmDialogBuilder {

    public final Context context;
    /**
     * Text color for the negative button only; it starts as the black color resource.
     */
    public int zdyColor;
    public String title = null;
    public String message = null;
    public String positiveButtonText = null;
    public String negativeButtonText = null;

    /**
     * Runs only from the negative button, through ActionClickListener kind 0, and receives the
     * clicked view.
     */
    public Consumer callback = null;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
        zdyColor = context.getColor(R.color.black);
    }

    /**
     * Copies every field, and the callback reference is shared with the source builder.
     */
    public ConfirmDialogBuilder(ConfirmDialogBuilder builder) {
        this.context = builder.context;
        this.zdyColor = builder.zdyColor;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveButtonText = builder.positiveButtonText;
        this.negativeButtonText = builder.negativeButtonText;
        this.callback = builder.callback;
    }

    public void show() {
        String message = this.message;
        String title = this.title;
        String buttonText = this.positiveButtonText;
        Context ctx = this.context;
        try {
            View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_prompt, null, false);
            TypedHolder builder = new TypedHolder(ctx, R.style.Dialog_Alert_Styled_CHS);
            ((DialogController) builder.payload).view = dialogView;
            AlertDialog2 dialog = builder.createDialog();

            TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
            TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
            Button positiveButton = dialogView.findViewById(R.id.btnConfirm);
            Button nagativeButton = dialogView.findViewById(R.id.btnCancel);
            nagativeButton.setTextColor(zdyColor);

            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // resource string.
            tvTitle.setText(TextUtils.isEmpty(title) ? ctx.getString(R.string.noti_text_01) : title);
            tvMessage.setText(TextUtils.isEmpty(message) ? ctx.getString(R.string.noti_text_03) : message);

            positiveButton.setText(TextUtils.isEmpty(buttonText) ? ctx.getString(R.string.app_text_27) : buttonText);
            nagativeButton.setText(TextUtils.isEmpty(negativeButtonText) ? ctx.getString(R.string.onethird_text_55) : negativeButtonText);

            positiveButton.setOnClickListener(new DialogButtonClickListener(dialog, 0));
            nagativeButton.setOnClickListener(new ActionClickListener(0, this, dialog));

            dialog.show();
            Window window = dialog.getWindow();
            // 大屏或 Android 12 以下给窗口设置圆角背景
            if (ViewUtils.isLargeScreen(ctx) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                window.setBackgroundDrawableResource(R.drawable.round_bg_40dp_clean);
            }

            // 设置窗口大小
            int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            // Dividing before multiplying truncates: a 1080 px wide screen gives 900, and the
            // result is then capped at 320 dp.
            int desiredWidth = screenWidth / 6 * 5;
            int dialogWidth = Math.min(desiredWidth, ViewUtils.dpToPx(ctx, 320.0F));
            int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setLayout(dialogWidth, dialogHeight);

            // 防止点击取消或外部
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
