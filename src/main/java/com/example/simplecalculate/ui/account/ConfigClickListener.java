/*
 * Handles three buttons on the config screen, chosen by the action number given at construction. 0
 * opens the set-password dialog, 1 exports the dataAccount table to an .xls file, and any other
 * value opens the clear-data confirmation dialog. Both dialog branches read the stored password
 * JSON from EncryptedPrefs, parse it into a Password on the fragment and wrap it in a TypedHolder.
 * When that holder reports a lock, the user gets a toast with the remaining minutes and a 100 ms
 * vibration, and no dialog opens. The dialogs hand their input fields on to DialogActionListener
 * or ClickDispatchListener, which act on the same fragment.
 */
package com.example.simplecalculate.ui.account;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.Password;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.view.ActionHandler;
import app.history.DialogActionListener;
import app.dialog.holder.TypedHolder;
import app.script.ClickDispatchListener;
import app.storage.EncryptedPrefs;

import export.ExcelExportTask;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public final class ConfigClickListener implements View.OnClickListener{
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 goes to the clear-data dialog.
     */
    public final int action;
    public final ConfigFragment fragment;

    public ConfigClickListener(ConfigFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action)
        {
            case 0: {
                String password = null;
                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                // Inflated with a null parent, then set as the view of the builder's
                // DialogController before createDialog is called. The controls below are looked up
                // on this same view.
                View dialogView = inflater.inflate(R.layout.dialog_setpassword, null, false);
                // 创建 AlertDialog
                TypedHolder builder = new TypedHolder(fragment.requireContext(), 2132082986);
                ((DialogController) builder.payload).view = (dialogView);
                // 初始化控件
                final AlertDialog2 dialog = builder.createDialog();
                TextView titleTextView = dialogView.findViewById(R.id.passwordTitle);
                EditText enterPasswordInput = dialogView.findViewById(R.id.password_input_traditional);
                TextView secondpasswordtext = dialogView.findViewById(R.id.second_password_text);
                EditText confirmPasswordInput = dialogView.findViewById(R.id.password_input_again);
                EditText secretKeyInput = dialogView.findViewById(R.id.secred_key_input);
                Button confirmButton = dialogView.findViewById(2131363407);
                Button cancelButton = dialogView.findViewById(2131363408);
                // The cancel button is tinted with the fragment's theme colour, which is read at
                // click time.
                cancelButton.setTextColor(fragment.themeColor);
                titleTextView.setText(fragment.getString(R.string.password_hint));
                enterPasswordInput.setVisibility(View.VISIBLE);
                secondpasswordtext.setVisibility(View.VISIBLE);
                // With nothing stored the default is an empty string, so the check below takes the
                // else branch and hides the first input and its label.
                password = EncryptedPrefs.getPasswordInstance(fragment.requireContext()).prefs.getString("password", "");

                if (DeviceUiUtils.areAllNotEmpty(new String[]{password})) {
                    Gson gson = new Gson();
                    // Overwrites fragment.password each time the dialog opens, so the listeners
                    // attached below act on the value just read.
                    fragment.password = gson.fromJson(password.toString(), new TypeToken<Password>() {
                    }.getType());
                    fragment.holder = new TypedHolder(5,fragment.password);
                    // A non-zero lock status returns before show is called, so the dialog built
                    // above is never displayed.
                    if (fragment.holder.getLockStatus() != 0) {
                        Toast.makeText(fragment.requireContext().getApplicationContext(), String.format(fragment.requireContext().getString(R.string.account_locked), fragment.holder.getRemainingLockMinutes()), Toast.LENGTH_SHORT).show();
                        Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(100);
                        }
                        return;
                    }
                } else {
                    // Only the first input and its label are hidden; the confirm and secret-key
                    // inputs stay visible.
                    enterPasswordInput.setVisibility(View.GONE);
                    secondpasswordtext.setVisibility(View.GONE);
                }
                // setRawInputType switches the keyboard to numeric without changing the text
                // transformation the layout sets.
                enterPasswordInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                confirmPasswordInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                secretKeyInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                DeviceUiUtils.focusEditText(dialog, enterPasswordInput);
                // The button bound as confirm only dismisses the dialog. The one bound as cancel
                // gets DialogActionListener with all three inputs, the dialog and action 1, so
                // that is where the entered values go.
                confirmButton.setOnClickListener(new DismissClickListener(dialog,0));
                cancelButton.setOnClickListener(new DialogActionListener(fragment, enterPasswordInput, confirmPasswordInput, secretKeyInput, dialog, 1));
                // Touching outside does not close the dialog, and the setCancelable(true) call
                // after show leaves that unchanged while the back key can still cancel.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show(); // 显示对话框
                Window window = dialog.getWindow();
                // The drawable background is applied on HarmonyOS and on Android versions before
                // S; other devices keep the dialog theme's background.
                if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    window.setBackgroundDrawableResource(R.drawable.dialog_background);
                }
                // The width is five sixths of the screen, capped at 350 converted by
                // dimensionToPx. The division truncates first: a 1085 px screen gives 1085/6 =
                // 180, times 5 = 900 px, and if the cap converts to 1050 px, 900 is used.
                window.setLayout(Math.min(DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(fragment.requireContext(),350)), WindowManager.LayoutParams.WRAP_CONTENT);
                // Called after show; it re-enables back-key cancelling and does not undo the
                // touch-outside setting.
                dialog.setCancelable(true);
                break;//密码修改监听点击
            }
            case 1: {
                // The export task reads the Room database file by its path, not through the DAO.
                String path = fragment.requireContext().getDatabasePath("account_database.db").getPath();
                String accountPassword = EncryptedPrefs.getPasswordInstance(fragment.requireContext()).prefs.getString("password", "");
                // Refreshes fragment.password only when one is stored; otherwise any earlier value
                // stays and is used for the export below.
                if (DeviceUiUtils.areAllNotEmpty(new String[]{accountPassword})) {
                    Gson gson = new Gson();
                    fragment.password = gson.fromJson(accountPassword, new TypeToken<Password>() {
                    }.getType());
                }
                ExcelExportTask task = new ExcelExportTask(fragment.requireContext(), 1);
                task.dbPath = path;
                // Money is divided by 100.0 and cast to real, so a stored 1250 exports as 12.5. At
                // most 10000 rows are written, and the aliases name the result columns.
                task.sql = "SELECT uid as '序号',String_time as '日期时间', type_describe as '类型',CAST(money/100.0 AS real) AS '金额',unit as '单位',remark AS '备注' FROM dataAccount LIMIT 10000";
                task.sheetName = "Sheet1";
                task.password = fragment.password != null ? fragment.password.pwd : "";
                // The file name is journal_ plus the current date string plus .xls, so exports
                // made on the same day share a name.
                task.fileName = "journal_" + StringUtils.getCurrentDateString() + ".xls";
                task.export(new ActionHandler(3, fragment));
                break;
            }

            default: {
                // The whole dialog set-up is wrapped in a try block: any exception is printed and
                // the click then does nothing more.
                try {
                    // 获取已保存的密码
                    String passwordStored = EncryptedPrefs.getPasswordInstance(fragment.requireContext()).prefs.getString("password", "");
                    // 使用 LayoutInflater 加载布局文件
                    LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                    View dialogViewi = inflater.inflate(R.layout.delete_confirmation_dialog, null, false);
                    TypedHolder builderi = new TypedHolder(fragment.requireContext(), 2132082986);
                    ((DialogController) builderi.payload).view = (dialogViewi);
                    AlertDialog2 dialogi = builderi
                            .createDialog();
                    // 初始化控件
                    TextView titleTextViewi = dialogViewi.findViewById(2131361904);
                    TextView messageTextViewi = dialogViewi.findViewById(2131361901);
                    Button confirmButtoni = dialogViewi.findViewById(2131361902);
                    Button cancelButtoni = dialogViewi.findViewById(2131361900);
                    EditText passwordInput = dialogViewi.findViewById(2131361903);

                    // Same lock check as case 0: a locked state shows a toast and vibrates, and
                    // the dialog is never shown.
                    if (DeviceUiUtils.areAllNotEmpty(new String[]{passwordStored})) {
                        Gson gsoni = new Gson();
                        fragment.password = gsoni.fromJson(passwordStored, new TypeToken<Password>() {
                        }.getType());
                        fragment.holder = new TypedHolder(5,fragment.password);
                        if (fragment.holder.getLockStatus() != 0) {
                            Toast.makeText(fragment.requireContext().getApplicationContext(), String.format(fragment.requireContext().getString(R.string.account_locked), fragment.holder.getRemainingLockMinutes()), Toast.LENGTH_SHORT).show();
                            Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                vibrator.vibrate(100);
                            }
                            return;
                        }
                    } else {
                        // Without a stored password the input is hidden, yet it is still passed to
                        // the confirm listener below.
                        passwordInput.setVisibility(View.GONE);
                    }
                    passwordInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    DeviceUiUtils.focusEditText(dialogi, passwordInput);
                    // 设置对话框内容
                    titleTextViewi.setText(R.string.clear_title);
                    messageTextViewi.setText(R.string.clear_message);
                    confirmButtoni.setTextColor(fragment.requireContext().getColor(R.color.EE));
                    cancelButtoni.setText(R.string.clear_cancel);
                    confirmButtoni.setText(R.string.clear_pwd);
                    cancelButtoni.setOnClickListener(new DismissClickListener(dialogi, 1));
                    // ClickDispatchListener with kind 7 receives the fragment, the password input
                    // and this dialog. Cancel uses DismissClickListener, which only closes the
                    // dialog.
                    confirmButtoni.setOnClickListener(new ClickDispatchListener(fragment, passwordInput, dialogi,7));
                    // 显示对话框
                    dialogi.show();
                    Window windowi = dialogi.getWindow();
                    if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        windowi.setBackgroundDrawableResource(R.drawable.dialog_background);
                    }
                    windowi.setLayout(Math.min(DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(fragment.requireContext(),350)), WindowManager.LayoutParams.WRAP_CONTENT);
                    dialogi.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }
}
