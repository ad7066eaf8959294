/*
 * Caches the views of one history row. They are filled in HistoryAdapter.onCreateViewHolder, so
 * binding and the click listeners reach them without repeated lookups, and the listeners close
 * swipeLayout after copy actions.
 */
package app.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import eightbitlab.com.blurview.BlurView;

// 历史记录项视图
public final class HistoryItemHolder extends RecyclerView.ViewHolder {
    public BlurView blurView;
    public TextView titleView;
    public TextView describeView;
    public TextView timeView;
    public ImageButton copyButton;
    public ImageButton editButton;
    public ImageButton favoriteButton;
    public ImageButton deleteButton;
    public SwipeMenuLayout swipeLayout;

    public HistoryItemHolder(View itemView) {
        super(itemView);
    }
}
