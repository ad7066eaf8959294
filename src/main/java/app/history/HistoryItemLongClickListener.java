/*
 * Handles long presses on a history row. Code 0, set on the copy button, asks the fragment behind
 * copyListener to delete the item at the current binding position and then closes the swipe menu.
 * Any other code, set on the main area, builds a menu dialog whose contents
 * HistoryFragment.bindItem fills, then shows and sizes it. Every long press returns true, so it is
 * consumed.
 */
package app.history;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.view.HistoryFragment;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;
import ui.history.callbacks.HistoryItemCallback;

// 历史项长按监听器
public final class HistoryItemLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final HistoryAdapter adapter;
    public final HistoryItemHolder holder;

    public HistoryItemLongClickListener(HistoryAdapter adapter,
                                        HistoryItemHolder holder,
                                        int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                int position = holder.getBindingAdapterPosition();
                // The position is read at press time, so it reflects any earlier insertions or
                // removals.
                adapter.copyListener.fragment.deleteItem(position);
                holder.swipeLayout.quickClose();
                break;
            }
            default: {
                HistoryItemCallback callback = adapter.itemClickListener;
                int position = holder.getBindingAdapterPosition();
                // The fragment comes from the itemClickListener field, which must be non-null
                // because it is read outside the try block.
                HistoryFragment fragment = callback.fragment;

                try {
                    // 加载菜单布局
                    LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                    View menuView = inflater.inflate(R.layout.layout_history_item_menu, null, false);

                    // 创建对话框
                    TypedHolder dialogHolder = new TypedHolder(fragment.requireContext(), R.style.AppTheme);
                    // The menu view is given to the controller before createDialog so the dialog
                    // wraps it.
                    DialogController params = (DialogController) dialogHolder.payload;
                    params.view = menuView;
                    AlertDialog2 dialog = dialogHolder.createDialog();

                    // 设置菜单内容
                    fragment.bindItem(menuView, dialog, position);

                    // 显示菜单
                    dialog.show();
                    Window window = dialog.getWindow();

                    // 按设备情况更换对话框背景
                    if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) ||
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        window.setBackgroundDrawableResource(R.drawable.bg_cash);
                    }

                    // 设置宽度
                    int width = Math.min(
                            DeviceUiUtils.getScreenWidth(fragment.requireContext()) * 2 / 3,
                            DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320));
                    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

        }
        return true;
    }
}
