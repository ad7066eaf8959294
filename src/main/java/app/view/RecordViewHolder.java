/*
 * Holds the row views of the saved-locations list; the constructor looks nothing up, so the fields
 * stay null until the code creating the holder sets them.
 */
package app.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A saved location row: name, place, coordinates and its menu button. */
public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView locationView;
    public TextView coordsView;
    public ImageButton menuButton;

    public RecordViewHolder(View itemView) {
        super(itemView);
    }
}
