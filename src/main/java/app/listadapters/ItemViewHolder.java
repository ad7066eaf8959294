/*
 * Holds an icon, title, subtitle, action button and menu area, each looked up once by id when the
 * holder is built, so binding code can set them directly. Each cast needs the inflated layout to
 * hold that widget type at that id.
 */
package app.listadapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final Button actionButton;
    public final ImageView icon;
    public final View menuArea;
    public final TextView subtitle;
    public final TextView title;

    public ItemViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(2131363095);
        this.title = (TextView) view.findViewById(2131363094);
        this.subtitle = (TextView) view.findViewById(2131363091);
        this.actionButton = (Button) view.findViewById(2131363092);
        this.menuArea = view.findViewById(2131363093);
    }
}
