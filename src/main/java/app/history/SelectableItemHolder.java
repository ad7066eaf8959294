/*
 * Holds the title, subtitle and checkbox views of one checkable list row so an adapter can fill
 * them without repeated lookups.
 */
package app.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// 可勾选列表项的视图持有者
public final class SelectableItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public CheckBox selectBox;

    public SelectableItemHolder(View itemView) {
        super(itemView);
    }
}
