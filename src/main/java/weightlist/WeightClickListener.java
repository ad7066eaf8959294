/*
 * Click handler bound to one weight-row holder. kind chooses between opening the swipe menu and
 * closing it before the delete prompt.
 */
package weightlist;

import android.view.View;

import app.listadapters.CardListAdapter;
import chartactions.ChartItemCallback;

/**
 * A tap on a weight row. Kind 1, the row's click area, opens the row's swipe menu to show its
 * button; kind 0, that button, closes the menu again and asks whether to delete the record.
 */
public final class WeightClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final WeightViewHolder holder;
    public final int kind;

    public WeightClickListener(CardListAdapter adapter, WeightViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            holder.swipeLayout.smoothExpand();
            // The return keeps kind 1 from falling through to the delete path.
            return;
        }
        // The menu is closed before the prompt. The position is read at click time, so it follows
        // moves of the row, and it is -1 (NO_POSITION) while the row is being removed.
        holder.swipeLayout.quickClose();
        ((ChartItemCallback) adapter.callbackB).onLongClick(holder.getBindingAdapterPosition());
    }
}
