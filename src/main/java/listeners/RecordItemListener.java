/*
 * A click callback for the month record list whose onItemClick has no effect.
 */
package listeners;

import android.view.View;

import app.bill.list.ItemClickCallback;

/**
 * Row click of the statistics page's month record list: the rows only show the entries, so a tap
 * does nothing.
 */
public final class RecordItemListener implements ItemClickCallback {
    @Override
    public final void onItemClick(View view, int position) {
    }
}
