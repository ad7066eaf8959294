/*
 * Reacts to the result-mode checkbox by rebuilding the statistics list from the fragment's
 * records. The new list replaces the one in the shared AtomicReference, so the confirm, mode and
 * sign listeners built on that reference see it. It then recomputes the values and rewrites the
 * result text with its expression. Finally it queues a scroll of the expression row and hands the
 * list to the adapter.
 */
package app.history;

import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.layout.AppUtils;
import app.listadapters.MixedItemAdapter;

/**
 * ============================================================
 * 历史弹窗 - 勾选框切换
 *
 * <p>勾选状态改变时，重新构建计算项，并刷新结果显示与列表</p>
 * ============================================================
 */

public final class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryDialogFragment owner;
    public final AtomicReference selectionRef;
    public final TextView resultView;
    public final HorizontalScrollView scrollView;
    public final MixedItemAdapter adapter;

    public HistoryCheckListener(HistoryDialogFragment owner, AtomicReference selectionRef, TextView resultView,
                                HorizontalScrollView scrollView, MixedItemAdapter adapter) {
        this.owner = owner;
        this.selectionRef = selectionRef;
        this.resultView = resultView;
        this.scrollView = scrollView;
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HistoryDialogFragment owner2 = owner;
        AtomicReference selectionRef2 = selectionRef;
        // toCalculateItems gets the checked state and the fragment's original records, so each
        // toggle starts from those records rather than from the current list.
        selectionRef2.set(AppUtils.toCalculateItems(isChecked, owner2.records));
        try {
            // A value that cannot be parsed leaves computedValues null, and showResult then prints
            // "err".
            owner2.computedValues = HistoryRecord.toSelectedDoubles((List) selectionRef2.get());
        } catch (Exception e) {
            owner2.computedValues = null;
            e.printStackTrace();
        }
        List selected2 = (List) selectionRef2.get();
        HistoryDialogFragment.showResult(owner2.computedValues, owner2.selectedMode, resultView);
        // 在结果前追加算式
        owner2.appendExpression(resultView, selected2);
        scrollView.post(new ScrollToEndRunnable(scrollView, 0));
        // 按勾选状态更新 计算项
        selected2 = (List) selectionRef2.get();
        // The adapter gets the same list the values were computed from, so the list and the result
        // stay in step.
        adapter.items = selected2;
        adapter.notifyDataSetChanged();
    }
}
