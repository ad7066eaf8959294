/*
 * Handles clicks on the countdown edit page by branching on the action code fixed at construction,
 * with every branch working through the shared EditDateCountdownFragment. Codes 0 and 1 close the
 * fragment's date picker, and code 0 first commits the wheel selection. Code 2 saves the record
 * and pops the navigation back stack only when the fragment reports success. Code 3 builds and
 * shows a two-button confirmation dialog. Any other code hides the keyboard and opens the date
 * picker on the fragment's currently selected date.
 */
package ui.countdown;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.dialog.DialogButtonClickListener;
import app.layout.DeviceUiUtils;
import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;

import com.example.simplecalculate.ui.date.EditDateCountdownFragment;

/**
 * 倒数日编辑页的按钮点击。
 * <p>
 * 根据 action 确认或取消日期选择、保存后返回、弹出确认对话框，或打开日期选择器。
 */
public final class CountdownClickListener implements View.OnClickListener {


    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                EditDateCountdownFragment fragment = this.fragment;
                // Commits the wheel selection, then closes the picker. Code 1 below only closes
                // it, so the selection is not delivered.
                fragment.datePicker.submit();
                fragment.datePicker.dismiss();
                return;
            }
            case 1:
                this.fragment.datePicker.dismiss();
                return;
            case 2: {
                this.fragment.saveCountdown();
                // saveCountdown reports its outcome through the saveSucceeded flag rather than a
                // return value, so on failure the page stays open.
                if (this.fragment.saveSucceeded) {
                    Navigation.findNavController(view).popBackStack();
                }
                return;
            }
            case 3: {
                Fragment fragment = this.fragment;
                try {
                    // The dialog layout is inflated with a null parent. Any exception while
                    // building or showing the dialog is only printed, so the click then does
                    // nothing further.
                    View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(2131558507, null, false);
                    TypedHolder builder = new TypedHolder(fragment.requireContext(), 2132082986);
                    ((DialogController) builder.payload).view = dialogView;
                    AlertDialog2 dialog = builder.createDialog();
                    TextView titleView = (TextView) dialogView.findViewById(2131361822);
                    TextView messageView = (TextView) dialogView.findViewById(2131361819);
                    Button cancelButton = (Button) dialogView.findViewById(2131361818);
                    Button confirmButton = (Button) dialogView.findViewById(2131361820);
                    titleView.setText(fragment.requireContext().getString(2132017594));
                    messageView.setText(fragment.requireContext().getString(2132017449));
                    cancelButton.setText(fragment.getString(2132017358));
                    confirmButton.setText(fragment.getString(2132017448));
                    confirmButton.setTextColor(fragment.requireContext().getColor(2131100553));
                    // Cancel gets action code 4 with only the dialog. Confirm gets code 16 with
                    // both the fragment and the dialog, so its handler can act on the page as well
                    // as close the dialog.
                    cancelButton.setOnClickListener(new DialogButtonClickListener(dialog, 4));
                    confirmButton.setOnClickListener(new DialogButtonClickListener(16, fragment, dialog));
                    dialog.show();
                    // The window is adjusted after show. An explicit background drawable is
                    // applied only below SDK 31.
                    Window window = dialog.getWindow();
                    if (Build.VERSION.SDK_INT < 31) {
                        window.setBackgroundDrawableResource(2131230914);
                    }
                    // The width is five sixths of the screen width, with the division done first
                    // in integers: a 1080-pixel screen gives 1080 / 6 * 5 = 900. The -2 height is
                    // WRAP_CONTENT.
                    window.setLayout(DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5, -2);
                    dialog.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                EditDateCountdownFragment fragment = this.fragment;
                DeviceUiUtils.hideKeyboard(fragment.requireContext(), view);
                fragment.datePicker.setTitle(fragment.requireContext().getString(2132017906));
                // The picker opens on the fragment's selectedDate, the same Calendar that
                // CountdownPickerCallback updates when a date is picked.
                fragment.datePicker.setDate(fragment.selectedDate);
                fragment.datePicker.show(view);
                return;
            }
        }
    }

    public final int action;

    public final EditDateCountdownFragment fragment;

    /**
     * The action code picks the branch in onClick, and any value other than 0 to 3 falls through
     * to the date-picker branch.
     */
    public CountdownClickListener(EditDateCountdownFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

}
