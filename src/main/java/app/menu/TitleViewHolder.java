/*
 * Holds a section title row; the title field is null until the creating code assigns it.
 */
package app.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public TitleViewHolder(final View itemView) {
        super(itemView);
    }
}
