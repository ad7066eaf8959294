/*
 * Handles taps on the two action buttons of a favorite row. Mode 0 builds a confirmation dialog,
 * and any other mode builds a dialog for editing the favorite's description. Both paths inflate a
 * layout, place it in a TypedHolder's DialogController before createDialog, and wire the dialog
 * buttons to listeners that receive the fragment, the record, the stored position and the dialog.
 * The dialog is then shown and its window sized. Failures while building it are printed and
 * swallowed, and the row's swipe menu is closed afterward in every case.
 */
package app.history;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;

import app.dialog.ActionClickListener;
import app.dialog.DialogButtonClickListener;
import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.script.ClickDispatchListener;
import app.ui.holder.TaskHolder;
import ui.history.callbacks.FavoriteDeleteCallback;
import ui.history.callbacks.FavoriteSaveListener;

/**
 * 收藏项操作按钮点击监听器
 * 根据 mode 显示确认对话框或编辑描述对话框，随后收起滑动菜单
 */
public final class HistoryActionClickListener implements View.OnClickListener {
    public final FavoriteHistoryAdapter adapter;
    public final FavoriteHistoryData data;
    /**
     * The adapter position captured at bind time; it is not re-read when the click happens.
     */
    public final int position;
    public final SwipeHistoryHolder holder;
    /**
     * 0 selects the confirmation dialog; every other value selects the description editor.
     */
    public final int mode;

    public HistoryActionClickListener(FavoriteHistoryAdapter adapter,
                                      FavoriteHistoryData data,
                                      int position,
                                      SwipeHistoryHolder holder,
                                      int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                handleDelete();
                break;
            default:
                handleEdit();
                break;
        }
    }

    /**
     * 处理编辑逻辑
     * 显示编辑收藏描述的对话框
     */
    private void handleEdit() {
        TaskHolder callback = adapter.historyController;
        // A single-slot array that holds the current description; here it is only read to decide
        // whether to prefill the input.
        String[] describe = new String[1];
        FavoriteHistoryData item = data;
        int index = position;
        // The cast happens before the try block, so a target of another type throws out of onClick
        // instead of being printed.
        FavoriteHistoryFragment fragment = (FavoriteHistoryFragment) callback.target;
        try {
            View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(2131558515, null, false);
            // The inflated view is stored in the holder's DialogController payload before
            // createDialog, so the dialog is built around it.
            TypedHolder dialogHolder = new TypedHolder(fragment.requireContext(), R.style.AppTheme);
            ((DialogController) dialogHolder.payload).view = dialogView;
            AlertDialog2 dialog = dialogHolder.createDialog();
            TextView titleView = (TextView) dialogView.findViewById(2131362929);
            TextView messageView = (TextView) dialogView.findViewById(2131362926);
            EditText input = (EditText) dialogView.findViewById(2131362927);
            Button negativeButton = (Button) dialogView.findViewById(2131362925);
            Button positiveButton = (Button) dialogView.findViewById(2131362928);
            titleView.setText("编辑描述");
            negativeButton.setText(fragment.getString(2132017358));
            positiveButton.setText(fragment.getString(2132017479));
            describe[0] = item.getDescribe();
            // The input is prefilled and fully selected only when the existing description is not
            // blank, so typing replaces it. Otherwise the field starts empty.
            if (!StringUtils.isBlank(describe[0])) {
                input.setText(item.getDescribe());
                input.selectAll();
            }
            positiveButton.setTextColor(fragment.themeColor);
            messageView.setVisibility(View.GONE);
            DeviceUiUtils.focusEditText(dialog, input);
            negativeButton.setOnClickListener(new ActionClickListener(22, fragment, dialog));
            // FavoriteSaveListener receives the EditText itself, so the text is read when the save
            // button is tapped rather than now.
            positiveButton.setOnClickListener(new FavoriteSaveListener(fragment, item, input, index, dialog));
            // Only the edit dialog turns off cancelling by an outside touch; the confirmation path
            // never calls this.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            // On HarmonyOS or on Android below 12 (API 31, S), a drawable replaces the window
            // background; otherwise the default background stays.
            if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                window.setBackgroundDrawableResource(R.drawable.bg_cash);
            }
            // The width is the smaller of five sixths of the screen width and the pixel value
            // DeviceUiUtils returns for 320. The division runs first: a 1000 px screen gives
            // 1000/6 = 166, times 5 = 830 rather than 833, and a 1080 px screen gives 900.
            int width = Math.min(
                    DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5,
                    DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320));
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try/catch, so the swipe menu collapses even if building the dialog
        // threw.
        holder.swipeLayout.quickClose();
    }

    /**
     * 处理删除逻辑
     * 显示确认对话框
     */
    private void handleDelete() {
        FavoriteDeleteCallback callback = adapter.favoriteController;
        FavoriteHistoryData item = data;
        int index = position;
        // Unlike the edit path, this fragment comes straight from the callback's fragment field,
        // with no cast.
        FavoriteHistoryFragment fragment = callback.fragment;
        try {
            View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(2131558507, null, false);
            TypedHolder dialogHolder = new TypedHolder(fragment.requireContext(), R.style.AppTheme);
            ((DialogController) dialogHolder.payload).view = dialogView;
            AlertDialog2 dialog = dialogHolder.createDialog();
            TextView titleView = (TextView) dialogView.findViewById(2131361822);
            TextView messageView = (TextView) dialogView.findViewById(2131361819);
            Button negativeButton = (Button) dialogView.findViewById(2131361818);
            Button positiveButton = (Button) dialogView.findViewById(2131361820);
            titleView.setText(fragment.requireContext().getString(2132017594));
            messageView.setText(fragment.requireContext().getString(2132017449));
            negativeButton.setText(fragment.getString(2132017358));
            positiveButton.setText(fragment.getString(2132017448));
            // Only the positive button gets an explicit text color, taken from a color resource.
            positiveButton.setTextColor(fragment.requireContext().getColor(2131100553));
            negativeButton.setOnClickListener(new DialogButtonClickListener(dialog, 5));
            // ClickDispatchListener receives mode 2 together with the fragment, the item, the
            // stored index and the dialog. The negative button uses DialogButtonClickListener with
            // 5.
            positiveButton.setOnClickListener(new ClickDispatchListener(fragment, item, index, dialog, 2));
            dialog.show();
            Window window = dialog.getWindow();
            if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                window.setBackgroundDrawableResource(R.drawable.bg_cash);
            }
            // Sized the same way as the edit dialog.
            int width = Math.min(
                    DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6 * 5,
                    DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320));
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.swipeLayout.quickClose();
    }
}
