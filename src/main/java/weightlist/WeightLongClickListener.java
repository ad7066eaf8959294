/*
 * Long-press handler on a weight row; it passes the row's current adapter position to the chart
 * item callback's onLongClick.
 */
package weightlist;

import android.view.View;

import app.listadapters.CardListAdapter;
import chartactions.ChartItemCallback;

/** A long press on a weight row (kind 0 its button, 1 its click area) asks whether to delete that record. */
public final class WeightLongClickListener implements View.OnLongClickListener {
    public final CardListAdapter adapter;
    public final WeightViewHolder holder;
    public final int kind;

    public WeightLongClickListener(CardListAdapter adapter, WeightViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        ((ChartItemCallback) adapter.callbackB).onLongClick(holder.getBindingAdapterPosition());
        // Returning true consumes the long press, so the view does not also deliver a click for
        // it.
        return true;
    }
}
