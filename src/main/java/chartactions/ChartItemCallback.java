/*
 * Forwards a long press on a history row to the fragment's static confirm dialog, passing the row
 * position unchanged.
 */
package chartactions;

import com.example.simplecalculate.ui.weight.view.WeightChartFragment;

/**
 * A long press on a row of the weight history asks whether to delete that record.
 */
public final class ChartItemCallback {
    public final WeightChartFragment fragment;

    public ChartItemCallback(WeightChartFragment fragment) {
        this.fragment = fragment;
    }

    public void onLongClick(int position) {
        WeightChartFragment.showConfirmDialog(fragment, position);
    }
}
