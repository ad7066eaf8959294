/*
 * Row holder for a swipeable item's texts, icon, edit and delete buttons and swipe menu; the
 * constructor leaves every field null for callers to fill.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class SwipeViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    public View actionView;
    public ImageView iconView;
    public TextView titleView;
    public TextView noteView;
    public TextView categoryView;
    public TextView dateView;
    public ImageButton editButton;
    public ImageButton deleteButton;
    public View contentView;
    /**
     * ActionClickListener closes this menu after each action, so it must be assigned before those
     * clicks.
     */
    public SwipeMenuLayout swipeMenu;

    public SwipeViewHolder(View itemView) {
        super(itemView);
    }
}
