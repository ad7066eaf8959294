/*
 * Click listener for a layout-0 row button. It holds the adapter, the row position captured at
 * bind time, the holder and a kind. On click, kind 0 forwards to the adapter's firstActionHandler
 * and any other kind to secondActionHandler, each cast to ItemClickCallback.
 */
package app.bill.list;

import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemClickListener implements View.OnClickListener {
    public final BillListAdapter adapter;
    public final int position;
    public final BillItemHolder holder;
    public final int kind;

    public ItemClickListener(BillListAdapter adapter, int position, BillItemHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // In either case the row's swipe menu is closed right after the callback runs.
        switch (kind) {
            case 0:
                ((ItemClickCallback) adapter.firstActionHandler).onItemClick(view, position);
                ((SwipeMenuLayout) holder.swipeMenu).quickClose();
                break;
            default:
                ((ItemClickCallback) adapter.secondActionHandler).onItemClick(view, position);
                ((SwipeMenuLayout) holder.swipeMenu).quickClose();
        }
    }
}
