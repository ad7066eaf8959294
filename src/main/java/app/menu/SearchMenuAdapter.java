/*
 * Shows the searchable menu in a RecyclerView, binding rows from filteredItems while items keeps
 * the full list in user order. getFilter returns a MenuFilter in mode 1 that narrows
 * filteredItems. Drag callbacks reorder items, hand the list to the host MenuFragment and store
 * its ids in CalculateConstants.shuffleTable. At most 19 rows are reported.
 */
package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiListener;
import app.dispatch.TaskHandler;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.ActionClickListener;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.ButtonStateHelper;

public class SearchMenuAdapter extends RecyclerView.Adapter implements MenuDragListener, Filterable {

    public MultiListener host;
    public TaskHandler callback;

    public List items;
    public List filteredItems;

    public int textColor;

    /**
     * True during a query with matches, so rows whose item is not visible-enabled are shown too.
     */
    public boolean showAll;

    @Override
    public Filter getFilter() {
        return new MenuFilter(this, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        final View rootView = ButtonStateHelper.inflate(parent, R.layout.menu_search_item, parent, false);

        final SearchMenuViewHolder holder = new SearchMenuViewHolder(rootView);
        holder.icon = rootView.findViewById(R.id.icon);
        holder.title = rootView.findViewById(R.id.title);
        holder.container = rootView.findViewById(R.id.container);
        holder.badge = rootView.findViewById(R.id.badge);

        holder.container.setOnClickListener(new ActionClickListener(11, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        final SearchMenuViewHolder holder = (SearchMenuViewHolder)viewHolder;

        final MenuData data = (MenuData) this.filteredItems.get(i);

        final nd sym = new nd(18, data, holder.itemView.getContext());
        holder.icon.setImageDrawable(sym.w());
        holder.title.setText(sym.y());
        holder.badge.setVisibility((data.getAttentionFlag()) ? View.VISIBLE : View.GONE);

        data.getFunCode();
        data.getAttentionFlag();

        if (this.textColor != 0) {
            holder.title.setTextColor(this.textColor);
        }

        // Example: an item whose isVisibleEnable is false is GONE while the query is empty, but
        // VISIBLE once a matching search sets showAll.
        holder.container.setVisibility(
                (data.isVisibleEnable() || this.showAll) ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            this.items.size();
        }
        // Example: 25 filtered items give 19 rows; a null filteredItems gives 0.
        return Math.min(this.filteredItems != null ? this.filteredItems.size() : 0, 19);
    }

    @Override
    public void startDrag(final RecyclerView.ViewHolder viewHolder) {
        // A null holder is ignored; any other holder must be a SearchMenuViewHolder, or the cast
        // throws.
        if (viewHolder != null) {
            ((SearchMenuViewHolder) viewHolder).itemView.setTranslationZ(20.0f);
            ((SearchMenuViewHolder) viewHolder).title.setVisibility(View.GONE);
        }
    }

    @Override
    public void endDrag(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            ((SearchMenuViewHolder) viewHolder).itemView.setTranslationZ(0.0f);
            ((SearchMenuViewHolder) viewHolder).title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void moveItem(final int from, final int to) {
        if (from < to) {
            // Example: a move from 5 to 2 takes the second loop, swapping 5-4, 4-3 and 3-2. The
            // item lands at 2, and the old rows 2..4 shift to 3..5.
            for (int i = from; i < to; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }

        // push newly swapped list to the fragment
        final MenuFragment fragment = (MenuFragment) this.host.target;
        // host.target must be a MenuFragment; both then share the same list.
        fragment.menuItems = this.items;

        // Unlike HomeMenuAdapter, the id array here comes from MenuFragment.toIdArray rather than
        // from a local loop.
        CalculateConstants.shuffleTable = MenuFragment.toIdArray(this.items);
        fragment.menuItems.size();
        Arrays.toString(CalculateConstants.refreshShuffleTable());

        // Resets the bound list to the full list, so the moved positions match the ones
        // notifyItemMoved reports.
        this.filteredItems = this.items;

        notifyItemMoved(from, to);
    }
}
