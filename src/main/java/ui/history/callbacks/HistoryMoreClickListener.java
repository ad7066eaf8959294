/*
 * Handles the history screen's header actions by action code. Code 0 asks the fragment to show its
 * clear dialog. Code 1 opens a small popup with filter and search buttons, placed below the
 * clicked view. Any other code starts MainHomeActivity with the fragment's current count as
 * History_index and finishes the current activity.
 */
package ui.history.callbacks;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.ActionClickListener;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;

public final class HistoryMoreClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryFragment fragment;
    public HistoryMoreClickListener(HistoryFragment fragment , int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.fragment.showClearDialog();
                return;
            case 1:
                HistoryFragment fragment = this.fragment;
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                // The clicked view's top edge in screen pixels anchors the popup's vertical
                // position.
                int i = iArr[1];
                try {
                    View inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.view_home_history_top_dialog , null, false);
                    TypedHolder createDialogBuilder = new TypedHolder(fragment.requireContext(), R.style.Theme_SimpleCalculate_Management_CenterDialog);
                    ((DialogController) createDialogBuilder.payload).view = inflate;
                    AlertDialog2 create = createDialogBuilder.createDialog();
                    Button btnLinearLayout = inflate.findViewById(R.id.filterResultsButton);
                    Button btnLinearLayout2 = inflate.findViewById(R.id.searchHistoryButton);
                    Button btnLinearLayout3 = inflate.findViewById(R.id.deleteHistoriesButton);
                    Button btnLinearLayout4 = inflate.findViewById(R.id.calculationStatsButton);
                    Button btnLinearLayout5 = inflate.findViewById(R.id.toggleHistoryOrderButton);
                    // Only the filter and search buttons stay. The delete, statistics and order
                    // buttons are hidden with 8, which is View.GONE.
                    btnLinearLayout3.setVisibility(8);
                    btnLinearLayout4.setVisibility(8);
                    btnLinearLayout5.setVisibility(8);
                    btnLinearLayout.setOnClickListener(new ActionClickListener(fragment , view , create));
                    // Both listeners receive the popup, and HistoryDialogClickListener dismisses
                    // it after acting.
                    btnLinearLayout2.setOnClickListener(new HistoryDialogClickListener(fragment , create , 4));
                    create.show();
                    Window window = create.getWindow();
                    if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                        window.setBackgroundDrawableResource(R.drawable.scale_dialog_background_shape);
                    }
                    int screenWidth = DeviceUiUtils.getScreenWidth(fragment.requireActivity());
                    // Width is half the activity's screen width, capped at dimensionToPx(320). The
                    // -2 passed to setLayout is WRAP_CONTENT for the height.
                    int width = Math.min(screenWidth / 2, DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320));
                    window.setLayout(width, -2);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Horizontal placement matches the item menu. For example, a 1080 px screen
                    // with a 540 px width gives 270 minus dimensionToPx(16).
                    attributes.x = ((screenWidth - width) / 2) - DeviceUiUtils.dimensionToPx(fragment.requireContext() , 16);
                    // Unlike the item menu, there is no room check, so this popup always sits
                    // dpToPx(16) below the view's top edge.
                    attributes.y = i + DeviceUiUtils.dpToPx(fragment.requireContext(), 16.0f);
                    attributes.gravity = Gravity.TOP;
                    window.setAttributes(attributes);
                    create.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                HistoryFragment fragment2 = this.fragment;
                // count is whatever was last set: the loaded size, or 0 after clearing. Unlike
                // HistoryItemCallback, this branch writes nothing to SettingsStore.
                int currentDataInserted = fragment2.count;
                Intent intent = new Intent(fragment2.requireActivity(), MainHomeActivity.class);
                intent.putExtra("History_index" , currentDataInserted);
                fragment2.startActivity(intent);
                // Finishing the current activity keeps it from staying beneath MainHomeActivity.
                fragment2.requireActivity().finish();
                return;
        }
    }
}
