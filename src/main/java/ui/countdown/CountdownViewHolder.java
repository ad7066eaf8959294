/*
 * Holds the views of one countdown row. CountdownAdapter fills these fields in onCreateViewHolder,
 * and ActionClickListener closes swipeMenu after a click on edit or delete.
 */
package ui.countdown;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import eightbitlab.com.blurview.BlurView;

public final class CountdownViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView daysView;
    public TextView statusView;
    public TextView dateTimeView;
    public ImageButton deleteButton;
    public ImageButton editButton;
    public ConstraintLayout backgroundLayout;
    public SwipeMenuLayout swipeMenu;
    public TextView remarkView;
    public BlurView blurView;

    public CountdownViewHolder(View itemView) {
        super(itemView);
    }
}
