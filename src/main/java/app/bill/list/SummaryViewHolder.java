/*
 * Row holder with a title and an amount view; both fields start null and must be assigned after
 * construction.
 */
package app.bill.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView amountView;

    public SummaryViewHolder(View view) {
        super(view);
    }
}
