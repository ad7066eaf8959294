/*
 * Keeps the views of one swipeable favorite row. They are filled in
 * FavoriteHistoryAdapter.onCreateViewHolder, read on bind, and used by HistoryActionClickListener,
 * which closes swipeLayout after either button is handled.
 */
package app.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 可滑动收藏项的视图持有者
 * 包含时间、结果、描述视图以及两个操作按钮
 */
public final class SwipeHistoryHolder extends RecyclerView.ViewHolder {
    public SwipeMenuLayout swipeLayout;
    public TextView timeView;
    public TextView resultView;
    public TextView describeView;
    public ImageButton editButton;
    public ImageButton deleteButton;

    public SwipeHistoryHolder(View itemView) {
        super(itemView);
    }
}
