/*
 * Holds the views of one ScriptHistoryAdapter row, looked up by id once in the constructor so that
 * binding and the listeners reuse them.
 */
package app.background;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ScriptViewHolder extends RecyclerView.ViewHolder
{
    public final ImageButton deleteButton;
    public final ImageButton favoriteButton;
    public final LinearLayout contentLayout;
    public final TextView contentView;
    public final TextView titleView;
    public final SwipeMenuLayout swipeMenu;

    public ScriptViewHolder(final View view) {

        super(view);
        this.titleView = (TextView)view.findViewById(2131363084);
        this.contentView = (TextView)view.findViewById(2131363080);
        this.favoriteButton = (ImageButton)view.findViewById(2131363082);
        this.deleteButton = (ImageButton)view.findViewById(2131363088);
        // The click and long-click listeners close this swipe menu after they act on the row.
        this.swipeMenu = (SwipeMenuLayout)view.findViewById(2131362810);
        this.contentLayout = (LinearLayout)view.findViewById(2131363081);
    }
}
