/*
 * Holds the views of one favorites row, looked up by id once when the holder is created, so
 * binding and the click listeners reach them without searching again.
 */
package app.background;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder
{
    public final ImageButton deleteButton;
    public final ImageButton favoriteButton;
    public final LinearLayout contentLayout;
    public final TextView contentView;
    public final TextView timeView;
    public final TextView titleView;
    /**
     * The swipeable container that FavoriteClickListener and ScriptItemLongClickListener close
     * after acting on the row.
     */
    public final SwipeMenuLayout swipeMenu;

    public FavoriteViewHolder(final View view) {

        super(view);
        this.titleView = (TextView)view.findViewById(2131363099);
        this.contentView = (TextView)view.findViewById(2131363086);
        this.timeView = (TextView)view.findViewById(2131363098);
        this.favoriteButton = (ImageButton)view.findViewById(2131363089);
        this.deleteButton = (ImageButton)view.findViewById(2131363097);
        this.swipeMenu = (SwipeMenuLayout)view.findViewById(2131362936);
        this.contentLayout = (LinearLayout)view.findViewById(2131363087);
    }
}
