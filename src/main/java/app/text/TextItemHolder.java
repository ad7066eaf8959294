/*
 * A RecyclerView row holder whose text field starts null and is assigned by whoever binds the row,
 * not by the constructor.
 */
package app.text;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row that shows one text. */
public final class TextItemHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public TextItemHolder(View itemView) {
        super(itemView);
    }
}
