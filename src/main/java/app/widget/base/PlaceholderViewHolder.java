/*
 * RecyclerView holder that only wraps its item view with no bindings; DEFAULT_VIEW_TYPE names view
 * type 0.
 */
package app.widget.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_VIEW_TYPE = 0;

    public PlaceholderViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
