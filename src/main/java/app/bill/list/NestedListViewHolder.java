/*
 * Row holder with an icon, a title, an amount and a nested RecyclerView; its fields start null and
 * are assigned after construction.
 */
package app.bill.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView amountView;
    public RecyclerView nestedList;

    public NestedListViewHolder(View view) {
        super(view);
    }
}
