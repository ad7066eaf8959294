/*
 * Row holder with an icon, two text lines and a nested RecyclerView; the constructor binds
 * nothing, so all four fields stay null until a caller assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView recyclerView;

    public NestedListViewHolder(View itemView) {
        super(itemView);
    }
}
