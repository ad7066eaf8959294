/*
 * Holds one search menu row's views, which SearchMenuAdapter assigns after construction; it also
 * serves as a DraggableViewHolder without adding any methods.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SearchMenuViewHolder extends RecyclerView.ViewHolder implements DraggableViewHolder {
    public ImageView icon;
    public ImageView badge;
    public TextView title;
    public View container;

    public SearchMenuViewHolder(final View itemView) {
        super(itemView);
    }

}
