/*
 * Plain holder of a menu row's views; the fields start null and must be assigned by the creating
 * code before they are used.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView badge;
    public ImageView icon;
    public TextView title;
    public View container;

    public MenuItemViewHolder(final View itemView) {
        super(itemView);
    }
}
