/*
 * Holds the child views of a store card, each looked up once by id when the holder is built.
 * CardListAdapter can then fill the title, description, icon, cover and download button on each
 * bind without searching the layout again. The cover's cast needs that id to be a
 * TopCropImageView.
 */
package app.listadapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pythoncal.run.view.TopCropImageView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final TopCropImageView cover;
    public final TextView description;
    public final Button downloadButton;
    public final ImageView icon;
    public final TextView title;

    public CardViewHolder(View view) {
        super(view);
        this.cover = (TopCropImageView) view.findViewById(2131363078);
        this.icon = (ImageView) view.findViewById(2131363077);
        this.title = (TextView) view.findViewById(2131363075);
        this.description = (TextView) view.findViewById(2131363076);
        this.downloadButton = (Button) view.findViewById(2131363074);
    }
}
