/*
 * Handles the confirm button of two dialogs, chosen by mode. Mode 0 serves the history statistics
 * sheet. It takes the result after the last '=' in the result view. It then either hands that
 * result to the fragment's ResultCallback, or saves the selected records as a new calculation and
 * opens the home screen. Any other mode serves the change-password dialog. It checks the old
 * password against the fragment's holder, requires two matching six-character entries, and writes
 * the holder's payload to encrypted preferences. The four view fields change type by mode, so the
 * caller must pass views that match the casts in onClick.
 */
package app.history;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.data.Password;
import com.example.simplecalculate.ui.account.ConfigFragment;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.google.gson.Gson;

import app.alert.AlertDialog2;
import androidx.appcompat.app.AppCompatDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.litepal.LitePal;

import app.callbacks.SystemBarsDialog;
import app.layout.DeviceUiUtils;
import app.layout.ExpressionValidator;
import app.storage.EncryptedPrefs;
import app.dialog.holder.TypedHolder;
import app.transition.MultiCallback;

/**
 * ============================================================
 * 确认按钮点击
 * mode 0：历史弹窗确定（回传结果或保存为新记录）
 * 其他：修改密码确认
 * ============================================================
 */

public final class DialogActionListener implements View.OnClickListener {
    /**
     * 0 selects the history branch; every other value selects the password branch.
     */
    public final int mode;
    public final Fragment host;
    /**
     * Mode 0 reads the statistics result text from it; the password branch casts it to the
     * old-password EditText.
     */
    public final TextView inputField;
    /**
     * Mode 0 expects an AtomicReference holding the list of HistoryRecord items; the password
     * branch expects the new-password EditText.
     */
    public final Object selectionRef;
    /**
     * Mode 0 expects the CheckBox whose state is saved on confirm; the password branch expects the
     * confirm EditText.
     */
    public final TextView resultField;
    /**
     * Cast to SystemBarsDialog in mode 0 and to AlertDialog2 otherwise, and dismissed on success.
     */
    public final AppCompatDialog dialogHandle;

    public DialogActionListener(Fragment host, TextView inputField, Object selectionRef, TextView resultField, AppCompatDialog dialogHandle, int mode) {
        this.mode = mode;
        this.host = host;
        this.inputField = inputField;
        this.selectionRef = selectionRef;
        this.resultField = resultField;
        this.dialogHandle = dialogHandle;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                HistoryDialogFragment fragment = (HistoryDialogFragment) this.host;
                String computedResult = this.inputField.getText().toString();
                // Everything after the last '=' is taken as the result, so "3+2+1=6" gives "6".
                // With no '=', lastIndexOf returns -1 and the whole text is used.
                String cachedResult = computedResult.substring(computedResult.lastIndexOf("=") + 1);
                // On failure nothing is saved, the dialog stays open, and only a toast is shown.
                if (DeviceUiUtils.areAllNotEmpty(computedResult) && ExpressionValidator.isValid(cachedResult)) {
                    // With more statistics enabled the result is only handed back and no record is
                    // written.
                    if (fragment.moreStatistics) {
                        if (fragment.resultCallback != null) {
                            fragment.resultCallback.onResult(cachedResult);
                        }
                    } else { // 确定：收集勾选项 → 创建 DataBaseCalculate → 保存
                        // The list is read from the shared reference at click time, so it reflects
                        // the latest checkbox toggle.
                        List calculateItems = (List) ((AtomicReference) selectionRef).get();
                        ArrayList itemsList = new ArrayList<>();
                        Iterator itemIterator = calculateItems.iterator();
                        while (itemIterator.hasNext()) {
                            HistoryRecord item = (HistoryRecord) itemIterator.next();
                            if (item.selected) {
                                itemsList.add(item);
                            }
                        }
                        DataBaseCalculate dataBaseCalculate = new DataBaseCalculate();
                        // With isResult true the first call gives the stored form, such as
                        // "(3+2+1)/3"; the second call gives the display form, such as
                        // "(3+2+1)÷3=".
                        String leftExpr = HistoryDialogFragment.buildExpression(fragment.selectedMode, itemsList, true);
                        String rightExpr = HistoryDialogFragment.buildExpression(fragment.selectedMode, itemsList,  false);
                        Calendar historyDate = Calendar.getInstance();
                        Calendar currentDate = Calendar.getInstance();
                        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, each
                        // padded to two digits. So 9:05:07 becomes "09:05:07", followed by a
                        // newline and the current date.
                        String hourMinute = new DecimalFormat("00").format(currentDate.get(11)) + ":" + new DecimalFormat("00").format(currentDate.get(12));
                        String current = hourMinute + ":" + new DecimalFormat("00").format(historyDate.get(13)) + "\n" + DeviceUiUtils.getCurrentDate();
                        // The row count is read before saving and passed to the home screen as
                        // "History_index". A history screen is then finished; the calculator, when it
                        // hosts the dialog, stays open and restores the new record like a history pick.
                        int historyIndex = LitePal.count(DataBaseCalculate.class) + 1;  // the save below is asynchronous
                        CalculateConstants.saveCalculate(dataBaseCalculate, leftExpr, rightExpr, cachedResult, current, new MultiCallback(15));
                        // Both static flags are set before startActivity is called.
                        CalculateConstants.historyUpdated = true;
                        Intent intent = new Intent(fragment.requireContext(), MainHomeActivity.class);
                        intent.putExtra("History_index", historyIndex);
                        CalculateConstants.restoreHistory = true;
                        fragment.startActivity(intent);
                        if (!(fragment.requireActivity() instanceof MainHomeActivity)) fragment.requireActivity().finish();
                    }
                    // Stored on every successful confirm, in either history sub-case.
                    // HistoryDialogFragment reads it back to preset the checkbox the next time the
                    // sheet is built.
                    CalculateConstants.historyChecked = ((CheckBox) this.resultField).isChecked();
                    ((SystemBarsDialog) this.dialogHandle).dismiss();
                } else {
                    Toast.makeText(fragment.requireContext().getApplicationContext(), 2132017627, 0).show();
                }
                return;
            }
            // Password change: inputField, selectionRef and resultField hold the old, new and
            // confirm EditTexts.
            default: {
                ConfigFragment fragment = (ConfigFragment) this.host;
                EditText oldPasswordField = (EditText) this.inputField;
                String oldPassword = oldPasswordField.getText().toString();
                EditText newPasswordField = (EditText) this.selectionRef;
                String newPassword = newPasswordField.getText().toString();
                EditText confirmField = (EditText) this.resultField;
                String confirmPassword = confirmField.getText().toString();
                // By operator precedence, the old entry counts as missing only when a holder
                // exists, while an empty new or confirm entry always counts. With no holder, the
                // old entry is neither required nor verified.
                boolean missingField = fragment.holder != null && oldPasswordField.length() == 0 || newPasswordField.length() == 0 || confirmPassword.length() == 0;
                // A missing entry leaves all three fields as typed and writes nothing.
                if (missingField) {
                    Toast.makeText(fragment.requireContext().getApplicationContext(), fragment.requireContext().getString(2132017868), 0).show();
                } else {
                    AppCompatDialog dialog = (AlertDialog2) this.dialogHandle;
                    // A null holder skips verification; otherwise verifyPassword must accept the
                    // old entry.
                    if (fragment.holder == null || fragment.holder.verifyPassword(oldPassword)) {
                        // Both entries must be exactly six characters before they are compared.
                        // "123456" twice passes; "12345" fails the length check before any
                        // comparison.
                        if (newPassword.length() == 6 && confirmPassword.length() == 6) {
                            if (Objects.equals(newPassword, confirmPassword)) {
                                fragment.password = new Password(newPassword);
                                // The new password replaces the holder, and its payload is
                                // serialized with Gson and written under the key "password".
                                fragment.holder = new TypedHolder(5, fragment.password);
                                EncryptedPrefs.getPasswordInstance(fragment.requireContext()).putString("password", new Gson().toJson(fragment.holder.payload));
                                dialog.dismiss();
                                Toast.makeText(fragment.requireContext().getApplicationContext(), fragment.requireContext().getString(2132017870), 0).show();
                                // Navigation runs after dismiss, using the fragment's own view to
                                // find the controller.
                                Navigation.findNavController(fragment.requireView()).navigate((int) R.id.navigation_home);
                            } else {
                                Toast.makeText(fragment.requireContext().getApplicationContext(), fragment.requireContext().getString(2132017871), 0).show();
                            }
                        } else {
                            Toast.makeText(fragment.requireContext().getApplicationContext(), fragment.requireContext().getString(2132017867), 0).show();
                        }
                    } else if (fragment.holder.getLockStatus() != 0) {
                        // Reached when the old entry is rejected and the lock status is nonzero.
                        // It reports the remaining lock minutes, vibrates for 100 ms and closes
                        // the dialog.
                        Toast.makeText(fragment.requireContext().getApplicationContext(), String.format(fragment.requireContext().getString(2132017864), fragment.holder.getRemainingLockMinutes()), 0).show();
                        Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService("vibrator");
                        if (vibrator != null) {
                            vibrator.vibrate(100);
                        }
                        dialog.dismiss();
                    } else {
                        // A rejected entry with a zero lock status only shows an error, and the
                        // dialog stays open.
                        Toast.makeText(fragment.requireContext().getApplicationContext(), fragment.requireContext().getString(2132017869), 0).show();
                    }
                    // Runs after success and after every failure past the missing-field check, so
                    // a wrong or mismatched entry must be typed again in full.
                    oldPasswordField.setText("");  // clear all fields
                    newPasswordField.setText("");
                    confirmField.setText("");
                    // The payload is written again after each attempt, so whatever state the
                    // holder carries after verifyPassword is saved too. On success this repeats
                    // the earlier write.
                    if (fragment.holder != null && fragment.holder.payload != null) {
                        EncryptedPrefs.getPasswordInstance(fragment.requireContext()).putString("password", new Gson().toJson(fragment.holder.payload));
                    }
                }
                return;
            }
        }
    }
}
