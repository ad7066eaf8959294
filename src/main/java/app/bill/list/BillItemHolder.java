/*
 * Holds only view references, so a bind that reads a field before onCreateViewHolder assigns it
 * throws NullPointerException. The row's root stays available as the base class's itemView.
 */
package app.bill.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * Row of BillListAdapter's viewType 0. All views start null and are looked up in
 * onCreateViewHolder.
 */
public final class BillItemHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public TextView titleView;
    public TextView amountView;
    public TextView labelView;
    public TextView detailView;
    public TextView memoView;
    public TextView subtitleView;
    public ImageView iconView;
    public View statusView;
    public ImageButton editButton;
    public ImageButton deleteButton;
    public SwipeMenuLayout swipeMenu;

    public BillItemHolder(View itemView) {
        super(itemView);
    }
}
