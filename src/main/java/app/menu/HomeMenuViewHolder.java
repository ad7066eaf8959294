/*
 * Holds one home menu row's views; HomeMenuAdapter assigns the fields from the inflated layout
 * right after construction and reads them when binding.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HomeMenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView badge;
    public TextView title;
    public View container;

    public HomeMenuViewHolder(final View itemView) {
        super(itemView);
    }
}
