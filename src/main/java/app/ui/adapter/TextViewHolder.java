/*
 * Row holder with a title and a subtitle TextView; the constructor leaves both fields null for the
 * caller to assign.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
