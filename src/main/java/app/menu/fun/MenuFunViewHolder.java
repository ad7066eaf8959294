/*
 * A RecyclerView holder with public view fields that stay null until MenuFunAdapter looks them up
 * after construction.
 */
package app.menu.fun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One entry of the more-functions list; MenuFunAdapter assigns the views.
 */
public class MenuFunViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public View container;

    public MenuFunViewHolder(View itemView) {
        super(itemView);
    }
}
