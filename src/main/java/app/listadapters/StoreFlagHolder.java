/*
 * Caches the icon image and title text found by id in a store flag row, so StoreAdapter's mode 0
 * sets each flag's name and image without looking the views up again.
 */
package app.listadapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;

public final class StoreFlagHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;

    public StoreFlagHolder(View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.flagIcon);
        title = (TextView) view.findViewById(R.id.flagTitle);
    }
}
