/*
 * Holds the views of one compact countdown card; CompactAdapter fills these fields in
 * onCreateViewHolder and writes to them on every bind.
 */
package ui.countdown;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CompactViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView daysView;
    public TextView statusView;
    public TextView dateTimeView;
    public CardView cardView;

    public CompactViewHolder(View itemView) {
        super(itemView);
    }
}
