/*
 * Supplies options menus for three fragments, chosen by the action code: 0 for
 * HomeHistoryFragment, 1 for ColorSettingFragment, and any other value for WeightFragment. Each
 * onCreateMenu branch inflates its own menu resource. In onMenuItemSelected, each branch reacts to
 * one item id only: a delete confirmation, a reset-to-default-colors confirmation, or a BMI export
 * to an xls file. The fragment is stored as a plain Fragment and cast inside each branch, so the
 * code must match the fragment passed in or the cast throws ClassCastException.
 */
package ui.history.callbacks;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.ActionClickListener;
import app.dialog.DialogButtonClickListener;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.view.ActionHandler;
import export.ExcelExportTask;
import androidx.core.view.MenuProvider;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.view.HomeHistoryFragment;
import com.example.simplecalculate.ui.home.ColorSettingFragment;
import com.example.simplecalculate.ui.weight.view.WeightFragment;

import java.util.Date;

public final class HistoryMenuCallback implements MenuProvider {
    public final int action;
    public final Fragment fragment;

    public HistoryMenuCallback(Fragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    /**
     * Any code other than 0 and 1 inflates the third menu, matching the WeightFragment branch of
     * onMenuItemSelected.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        switch (action) {
            case 0:
                inflater.inflate(2131689476, menu);
                return;
            case 1:
                inflater.inflate(2131689478, menu);
                return;
            default:
                inflater.inflate(2131689479, menu);
                return;
        }
    }

    /**
     * Returns true when the item was handled here, which marks the selection as consumed.
     * Unmatched ids return false.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        boolean z;
        switch (action) {
            case 0:
                int itemId = item.getItemId();
                // Only this item id opens the dialog. Any other id sets z to false, and the method
                // returns false.
                if (itemId == 2131362924) {
                    HomeHistoryFragment fragment = (HomeHistoryFragment) this.fragment;
                    try {
                        View inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.view_home_history_menu_dialog , null, false);
                        TypedHolder createDialogBuilder = new TypedHolder(fragment.requireContext(), R.style.Theme_SimpleCalculate_Management_MenuDialog);
                        ((DialogController) createDialogBuilder.payload).view = inflate;
                        AlertDialog2 create = createDialogBuilder.createDialog();
                        TextView tvTitle = inflate.findViewById(R.id.menu_deleteAll_title);
                        TextView tvMessage = inflate.findViewById(R.id.menu_deleteAll_message);
                        Button btnCancel = inflate.findViewById(R.id.menu_deleteAll_cancel);
                        Button btnConfirm = inflate.findViewById(R.id.menu_deleteAll_confirm);
                        tvTitle.setText(fragment.getString(R.string.confirm_delete));
                        tvMessage.setText(fragment.getString(R.string.delete_all_data_warning));
                        btnConfirm.setTextColor(fragment.requireContext().getColor(R.color.colorRed));
                        btnCancel.setText(R.string.cancel);
                        btnConfirm.setText(fragment.getString(R.string.confirm));
                        // Cancel gets DialogButtonClickListener with 7, and confirm gets
                        // ActionClickListener with 24 for this fragment and dialog. Nothing in
                        // this method deletes data itself.
                        btnCancel.setOnClickListener(new DialogButtonClickListener(create, 7));
                        btnConfirm.setOnClickListener(new ActionClickListener(24 , fragment , create));
                        create.show();
                        Window window = create.getWindow();
                        if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                            window.setBackgroundDrawableResource(R.drawable.scale_dialog_background_shape);
                        }
                        // Width is five sixths of the screen, capped at dimensionToPx(320).
                        // Integer division runs first, so a 1080 px screen gives 1080 / 6 * 5 =
                        // 900 before the cap. Height wraps the content.
                        window.setLayout(Math.min(DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320)), ViewGroup.LayoutParams.WRAP_CONTENT);
                        create.setCancelable(true);
                    } catch (Exception e) {
                        // Failures while building the dialog are printed and swallowed, and the
                        // item still counts as handled.
                        e.printStackTrace();
                    }
                    return true;
                }
                z = false;
                break;
            case 1:
                int itemId2 = item.getItemId();
                if (itemId2 == 2131364028) {
                    ColorSettingFragment fragment2 = (ColorSettingFragment) this.fragment;
                    // Without a view, the click is still consumed but no dialog appears.
                    if (fragment2.getView() != null) {
                        try {
                            View inflate = LayoutInflater.from(fragment2.requireContext()).inflate(2131558508 , null, false);
                            TypedHolder createDialogBuilder = new TypedHolder(fragment2.requireContext(), R.style.Theme_SimpleCalculate_Management_MenuDialog);
                            ((DialogController) createDialogBuilder.payload).view = inflate;
                            AlertDialog2 create = createDialogBuilder.createDialog();
                            TextView tvTitle = inflate.findViewById(2131361904);
                            TextView tvMessage = inflate.findViewById(2131361901);
                            Button btnCancel = inflate.findViewById(2131361900);
                            Button btnConfirm = inflate.findViewById(2131361902);
                            ((EditText) inflate.findViewById(2131361903)).setVisibility(View.GONE);
                            tvTitle.setText(R.string.set_to_default_colors);
                            tvMessage.setText(R.string.set_to_default_colors_warning);
                            btnConfirm.setTextColor(fragment2.requireContext().getColor(R.color.colorRed));
                            btnCancel.setText(R.string.cancel);
                            btnConfirm.setText(R.string.force_confirm);
                            btnCancel.setOnClickListener(new DialogButtonClickListener(create, 13));
                            // Cancel only closes. Confirm is handled by the account ActionClickListener with
                            // 6.
                            btnConfirm.setOnClickListener(new com.example.simplecalculate.ui.account.ActionClickListener(6, fragment2 , create));
                            create.show();
                            Window window = create.getWindow();
                            if (DeviceUiUtils.isHarmonyOs(fragment2.requireContext()) || Build.VERSION.SDK_INT < 31) {
                                window.setBackgroundDrawableResource(R.drawable.scale_dialog_background_shape);
                            }
                            // Sizing matches the delete dialog, but the cap is dimensionToPx(350).
                            // A 1080 px screen gives min(900, that cap).
                            window.setLayout(Math.min(DeviceUiUtils.getScreenWidth(fragment2.requireContext()) / 6 * 5, DeviceUiUtils.dimensionToPx(fragment2.requireContext(), 350)), ViewGroup.LayoutParams.WRAP_CONTENT);
                            create.setCancelable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                z = false;
                break;
            default:
                int itemId3 = item.getItemId();
                if (itemId3 == 2131364183) {
                    WeightFragment fragment3 = (WeightFragment) this.fragment;
                    // The data comes directly from the bmi_database.db file, which getDatabasePath
                    // locates by name.
                    String path = fragment3.requireContext().getDatabasePath("bmi_database.db").getPath();
                    ExcelExportTask exportTask = new ExcelExportTask(fragment3.requireContext(), 1);
                    exportTask.dbPath = path;
                    // LIMIT 10000 caps the export at ten thousand rows, and the aliases name the
                    // exported columns.
                    exportTask.sql = "SELECT datetime as '日期',height AS '身高',weight AS '体重',bmi AS 'BMI',status AS '健康状态' FROM bmiData LIMIT 10000";
                    exportTask.sheetName = "Sheet1";
                    // yyyyMMdd gives an eight-digit date, so exports made on the same day get the
                    // same file name.
                    exportTask.fileName = "bmi_" + StringUtils.formatDate("yyyyMMdd", new Date()) + ".xls";
                    // export receives an ActionHandler with 26 bound to the fragment, and the
                    // method then returns true.
                    exportTask.export(new ActionHandler(26 , fragment3));
                    return true;
                }
                return false;
        }
        // Only the first two branches reach this line, and z is false there because their item ids
        // did not match.
        return z;
    }
}
