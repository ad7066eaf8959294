/*
 * Routes clicks on the transaction detail screen by the action code given at construction. Code 0
 * saves and leaves the screen, code 1 opens a delete confirmation dialog, and any other code hides
 * the keyboard and opens the date picker set to the fragment's start date. All data is read from
 * and written to the shared DetailFragment; the handler holds only the code and the fragment
 * reference.
 */
package com.example.simplecalculate.ui.account;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.example.simplecalculate.R;

import java.util.Calendar;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;

public final class DetailClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 and 1 have their own cases, and every other value falls
     * through to the date-picker branch.
     */
    public final int action;
    public final DetailFragment fragment;

    public DetailClickHandler(DetailFragment outer, int action) {
        this.action = action;
        this.fragment = outer;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // The save runs before popBackStack, so the edit is stored before the screen is
                // removed from the back stack.
                fragment.save();
                Navigation.findNavController(v).popBackStack();
                break;
            }
            case 1: {
                DetailFragment detailFragment = fragment;
                try {
                    AlertDialog2 alertDialog;

                    Window window;
                    View customView = LayoutInflater.from(detailFragment.requireContext()).inflate(
                            R.layout.dialog_select, null, false
                    );

                    TypedHolder dialogBuilder = new TypedHolder(
                            detailFragment.requireContext(), R.style.RoundCornersDialog
                    );
                    ((DialogController) dialogBuilder.payload).view = customView;
                    alertDialog = dialogBuilder.createDialog();
                    TextView dialogTitle = customView.findViewById(R.id.dialogTitle);
                    TextView dialogMessage = customView.findViewById(R.id.dialogMessage);
                    Button cancelButton = customView.findViewById(R.id.cancelButton);
                    Button confirmButton = customView.findViewById(R.id.confirmButton);
                    dialogTitle.setText(
                            detailFragment.requireContext().getString(R.string.delete_account_title)
                    );
                    dialogMessage.setText(
                            detailFragment.requireContext().getString(R.string.delete_transaction_msg)
                    );
                    cancelButton.setText(detailFragment.getString(R.string.top_dlg_cancel));
                    confirmButton.setText(detailFragment.getString(R.string.top_dlg_delete));
                    confirmButton.setTextColor(
                            detailFragment.requireContext().getColor(R.color.lib_red)
                    );
                    // Both button listeners need the created dialog, so they are attached only
                    // after createDialog.
                    cancelButton.setOnClickListener(new DismissClickListener(alertDialog, 2));

                    // Confirming hands the deletion to ActionClickListener code 29, which gets
                    // both the fragment and the dialog.
                    final app.dialog.ActionClickListener deleteTapHandler = new app.dialog.ActionClickListener(29,detailFragment,alertDialog);

                    confirmButton.setOnClickListener(deleteTapHandler);
                    alertDialog.show();

                    // The window is read and sized after show(), so the dialog already exists when
                    // these settings are applied.
                    window = alertDialog.getWindow();
                    // The custom background is set only on HarmonyOS or below API 31; on other
                    // devices the dialog keeps its default window background.
                    if (DeviceUiUtils.isHarmonyOs(detailFragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                        window.setBackgroundDrawableResource(R.drawable.dialog_choose_bg);
                    }
                    // The width is the smaller of five sixths of the screen width and 320 passed
                    // through dimensionToPx. The division runs first, so a 1080 px screen gives
                    // 1080/6*5 = 900; if the converted 320 is 840, the width is 840.
                    window.setLayout(Math.min(DeviceUiUtils.getScreenWidth(detailFragment.requireContext())
                                    / 6 * 5, DeviceUiUtils.dimensionToPx(detailFragment.requireContext(), 320)),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setCancelable(true);
                }
                catch (Exception exception) {
                    // Any failure while building the dialog is only printed, so the click then has
                    // no visible effect.
                    exception.printStackTrace();
                }
                break;
            }
            default: {
                DetailFragment detailFragment = fragment;
                DeviceUiUtils.hideKeyboard(detailFragment.requireContext(), v);
                detailFragment.timePicker.setTitle(detailFragment.requireContext().getString(R.string.selected_account_day));
                Calendar calendarInstance = Calendar.getInstance();
                // setTime needs a non-null startDate. The picker receives a Calendar built from
                // that date.
                calendarInstance.setTime(detailFragment.startDate);
                detailFragment.timePicker.setDate(calendarInstance);
                detailFragment.timePicker.show(v);
                break;
            }
        }
    }
}
