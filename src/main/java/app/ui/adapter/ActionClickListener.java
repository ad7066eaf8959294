/*
 * Click listener for one of the two swipe-menu action buttons in a BillListAdapter row; it
 * forwards the click to one of the adapter's two action handlers and then closes that row's swipe
 * menu.
 */
package app.ui.adapter;

import app.bill.list.ItemClickCallback;
import android.view.View;

import app.bill.list.BillListAdapter;

/**
 * mode 0 runs the first action handler, any other value runs the second. Both pass the stored
 * position, then call swipeMenu.quickClose() after the handler returns.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    
    public final int position;
    public final SwipeViewHolder swipeHolder;

    public final BillListAdapter holder;

    public ActionClickListener(BillListAdapter holder, int position, SwipeViewHolder swipeHolder, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.position = position;
        this.swipeHolder = swipeHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The handler is read and cast on each click, not at construction, so a later
                // change to the adapter's field takes effect; if the handler throws, quickClose is
                // not reached.
                ItemClickCallback cb = (ItemClickCallback) this.holder.firstActionHandler;

                cb.onItemClick(view, this.position);
                this.swipeHolder.swipeMenu.quickClose();
                break;
            }
            default:
                ItemClickCallback cb = (ItemClickCallback) this.holder.secondActionHandler;

                cb.onItemClick(view, this.position);
                this.swipeHolder.swipeMenu.quickClose();
                break;
        }
    }
}
