/*
 * Holds a weight row's views. The constructor binds none of them, so they must be filled in before
 * the listeners reach swipeLayout.
 */
package weightlist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/** A row of the weight history: weight, height, date, the row's button and its swipe layout. */
public final class WeightViewHolder extends RecyclerView.ViewHolder {
    public TextView weightText;
    public TextView heightText;
    public TextView dateText;
    public ImageButton rowButton;
    public SwipeMenuLayout swipeLayout;

    public WeightViewHolder(View itemView) {
        super(itemView);
    }
}
