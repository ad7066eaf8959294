/*
 * Shifts every adapter position by 19 into items, chooses the row layout from linearMode when a
 * holder is made, and routes taps through a listener built once per holder.
 */
package app.menu.fun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ActionClickListener;
import app.ui.holder.CardViewHolder;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.List;

/**
 * The menu entries after the first 19 (those the main menu shows), as a grid or, in linearMode, a
 * list. A tap goes to ActionClickListener kind 17; listener.target is the hosting fragment.
 */
public class MenuFunAdapter extends RecyclerView.Adapter<MenuFunViewHolder> {
    public List items;
    public boolean linearMode;
    public CardViewHolder listener;

    @Override
    public MenuFunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(linearMode ? R.layout.item_menu_fun_linear : R.layout.item_menu_fun_grid, parent, false);
        MenuFunViewHolder holder = new MenuFunViewHolder(view);
        holder.icon = view.findViewById(R.id.menu_fun_icon);
        holder.title = view.findViewById(R.id.menu_fun_title);
        holder.container = view.findViewById(R.id.menu_fun_container);
        // The listener gets the holder rather than a position, and it is attached once here, not
        // on every bind.
        holder.container.setOnClickListener(new ActionClickListener(17, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuFunViewHolder holder, int position) {
        // Position 0 maps to items[19]; with 25 items getItemCount gives 6, so positions 0 to 5
        // read items 19 to 24.
        MenuData data = (MenuData) items.get(position + 19);
        nd entry = new nd(18, data, holder.itemView.getContext());
        holder.icon.setImageDrawable(entry.w());
        holder.title.setText(entry.y());
    }

    @Override
    public int getItemCount() {
        // A null list, or one of 19 items or fewer, gives zero rows, so onBindViewHolder is never
        // reached for a missing item.
        return items == null ? 0 : Math.max(items.size() - 19, 0);
    }
}
