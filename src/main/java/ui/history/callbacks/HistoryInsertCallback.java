/*
 * Shared callback for the history fragment. As a LitePal update/delete callback, it reloads the
 * history when the database call finishes. As a Completable observer, it shows the list and a
 * begin_to_collect message on success and logs failures. Each subscription's Disposable goes into
 * the fragment's disposables. showItemMenu opens the edit dialog for action 2, or otherwise a
 * small item menu dialog placed next to the pressed row.
 */
package ui.history.callbacks;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.history.view.HistoryFragment;

import app.alert.AlertDialog2;
import app.alert.DialogController;
import app.dialog.holder.TypedHolder;
import app.layout.DeviceUiUtils;
import app.tasks.TaskRunnable;
import app.logging.Logger2;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public final class HistoryInsertCallback implements UpdateOrDeleteCallback, CompletableObserver {
    public final int action;
    public final HistoryFragment fragment;

    public HistoryInsertCallback(HistoryFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    /**
     * rowsAffected is ignored, so any finished update or delete, even one touching no rows,
     * triggers a full loadHistory.
     */
    @Override
    public void onFinish(int rowsAffected) {
        this.fragment.loadHistory();
    }

    @Override
    public void onComplete() {
        HistoryFragment fragment = this.fragment;
        // The null check skips the visibility update when the fragment has no recyclerView.
        View view = fragment.recyclerView;
        if (view != null) {
            // Passing true makes VisibilityRunnable show the list and hide emptyTextView. Posting
            // defers the change to the view's message queue.
            view.post(new VisibilityRunnable(fragment, true));
        }
        Activity requireActivity = fragment.requireActivity();
        String string = fragment.getString(R.string.begin_to_collect);
        // Shows the begin_to_collect text through TaskRunnable on the main thread.
        requireActivity.runOnUiThread(new TaskRunnable(15, requireActivity, string));
    }

    @Override
    public void onError(Throwable e) {
        Logger2.instance.info("插入收藏数据失败", new Object[0]);
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }

    public void showItemMenu(View view, int position) {
        switch (action) {
            case 2:
                // Positions count from the newest item, while storage indexes count from the
                // oldest. With count 5, position 0 becomes index 4 and position 4 becomes 0.
                this.fragment.showEditDialog(this.fragment.count - position - 1);
                return;
            default:
                HistoryFragment fragment = this.fragment;
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                // i is the row's top edge in screen pixels and decides below whether the menu goes
                // under or over the row.
                int i = iArr[1];
                try {
                    View inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.view_home_history_item_dialog , null, false);
                    TypedHolder createDialogBuilder = new TypedHolder(fragment.requireContext(), R.style.Theme_SimpleCalculate_Management_CenterDialog);
                    ((DialogController) createDialogBuilder.payload).view = inflate;
                    AlertDialog2 create = createDialogBuilder.createDialog();
                    fragment.bindItem(inflate, create, position);
                    create.show();
                    Window window = create.getWindow();
                    // A background drawable is set only when isHarmonyOs reports true or the API
                    // level is below 31. Otherwise the theme's window background is kept.
                    if (DeviceUiUtils.isHarmonyOs(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
                        window.setBackgroundDrawableResource(R.drawable.scale_dialog_background_shape);
                    }
                    int screenWidth = DeviceUiUtils.getScreenWidth(fragment.requireContext());
                    int screenHeight = DeviceUiUtils.getScreenHeight(fragment.requireContext());
                    // Measuring with UNSPECIFIED specs gives the content's natural height before
                    // the window has laid it out.
                    inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredHeight = inflate.getMeasuredHeight();
                    // Width is half the screen, capped at dimensionToPx(320). For example, a 1080
                    // px screen gives min(540, that cap).
                    int width = Math.min(screenWidth / 2, DeviceUiUtils.dimensionToPx(fragment.requireContext(), 320));
                    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // x is half the width left over minus dimensionToPx(16). With a 1080 px screen
                    // and a 540 px width, that is 270 minus the offset. With TOP gravity, y is
                    // measured from the top of the screen.
                    attributes.x = ((screenWidth - width) / 2) - DeviceUiUtils.dimensionToPx(fragment.requireContext() , 16);
                    // Show below the item if there is room, otherwise above it
                    if (measuredHeight < screenHeight - i) {
                        // Example: screenHeight 2000 and a row top at 1500 leave 500. A 400-high
                        // menu then goes below at 1500 plus dimensionToPx(1). A 600-high menu goes
                        // above, at 1500 minus 600 minus dimensionToPx(32).
                        attributes.y = i + DeviceUiUtils.dimensionToPx(fragment.requireContext() , 1);
                    } else {
                        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        attributes.y = i - inflate.getMeasuredHeight() - DeviceUiUtils.dimensionToPx(fragment.requireContext() , 32);
                    }
                    attributes.gravity = Gravity.TOP;
                    window.setAttributes(attributes);
                    create.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
