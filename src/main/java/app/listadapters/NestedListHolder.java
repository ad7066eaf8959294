/*
 * Keeps the RecyclerView found by id nestedRecycler in a row, which MixedItemAdapter's mode 1
 * fills with an inner adapter on each bind.
 */
package app.listadapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;

public final class NestedListHolder extends RecyclerView.ViewHolder {

    public final RecyclerView nestedRecycler;

    public NestedListHolder(View itemView) {
        super(itemView);
        nestedRecycler = (RecyclerView) itemView.findViewById(R.id.nestedRecycler);
    }
}
