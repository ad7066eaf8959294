/*
 * Shows the home menu entries in a RecyclerView, binding rows from filteredItems while items holds
 * the full list in user order. A MenuFilter in mode 0 narrows filteredItems from a query. Drag
 * callbacks reorder items, hand the list to the host HomeMenuFragment and store the new order as
 * ids in CalculateConstants.shuffleTable. The row count is capped by maxCount.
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
import com.example.simplecalculate.ui.home.HomeMenuFragment;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.ButtonStateHelper;

public class HomeMenuAdapter extends RecyclerView.Adapter implements MenuDragListener, Filterable {

    /**
     * Full menu list in user order; moveItem reorders it in place and the filter reads from it.
     */
    public List items;
    public List filteredItems;

    public MultiListener host;
    public TaskHandler callback;

    /**
     * Upper bound on rows: getItemCount never reports more than this, so a value of 0 shows
     * nothing.
     */
    public int maxCount;

    public int textColor;
    /**
     * Set by MenuFilter: true after a non-empty query with matches, false when the query is
     * cleared. While true, rows whose item is not visible-enabled are still shown.
     */
    public boolean showAll;


    @Override
    public Filter getFilter() {
        return new MenuFilter(this, 0);
    }

    @Override
    public int getItemCount() {

        if(items != null) {
            final int so = items.size();
        }

        // Example: 30 filtered items with maxCount 12 give 12 rows; a null filteredItems gives 0.
        return Math.min(this.filteredItems != null ? this.filteredItems.size() : 0, this.maxCount);
    }

    @Override
    public void startDrag(final RecyclerView.ViewHolder itemHolder) {
        if (itemHolder instanceof HomeMenuViewHolder) {
            final HomeMenuViewHolder holder = (HomeMenuViewHolder) itemHolder;
            // Lifts the dragged row above its neighbours and hides its label; endDrag undoes both.
            holder.itemView.setTranslationZ(20.0f);
            holder.title.setVisibility(View.GONE);
        }
    }

    @Override
    public void endDrag(final RecyclerView.ViewHolder itemHolder) {
        if (itemHolder instanceof HomeMenuViewHolder) {
            final HomeMenuViewHolder holder = (HomeMenuViewHolder) itemHolder;
            holder.itemView.setTranslationZ(0.0f);
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void moveItem(final int from, final int to) {

        // Moves the item one slot per swap so the rows between shift by one. From 1 to 4 swaps
        // 1-2, 2-3 and 3-4, leaving the item at 4 and the old rows 2..4 at 1..3.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }

        // push newly swapped list to the fragment
        final HomeMenuFragment fragment = (HomeMenuFragment) this.host.target;
        // host.target must be a HomeMenuFragment; the fragment and the adapter then share one list.
        fragment.menuItems = this.items;

        // store the new order as menu ids, or an empty table of 24 entries
        int[] order;
        if (this.items != null && !this.items.isEmpty()) {
            final int size = this.items.size();
            order = new int[size];
            for (int i = 0; i < size; i++) {
                order[i] = ((MenuData) this.items.get(i)).getId();
            }
        } else {
            order = new int[24];
        }
        CalculateConstants.shuffleTable = order;
        fragment.menuItems.size();
        Arrays.toString(CalculateConstants.refreshShuffleTable());

        // The bound list becomes the full list again, dropping any filter, so the positions given
        // to notifyItemMoved refer to the list being shown.
        this.filteredItems = this.items;

        notifyItemMoved(from, to);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {

        final View result = ButtonStateHelper.inflate(parent, R.layout.menu_list_item, parent, false);

        final HomeMenuViewHolder holder = new HomeMenuViewHolder(result);
        holder.icon = result.findViewById(R.id.icon);
        holder.title = result.findViewById(R.id.title);
        holder.container = result.findViewById(R.id.container);
        holder.badge = result.findViewById(R.id.badge);

        holder.container.setOnClickListener(new ActionClickListener(9, this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder viewHolder,
            final int i) {

        final HomeMenuViewHolder holder = (HomeMenuViewHolder)viewHolder;
        final MenuData mdData = (MenuData) this.filteredItems.get(i);
        final nd symptomHandlerEnum = new nd(18, mdData,
                holder.itemView.getContext());

        holder.icon.setImageDrawable(symptomHandlerEnum.w());
        holder.title.setText(symptomHandlerEnum.y());
        // The badge shows only when the item's attention flag is set.
        holder.badge.setVisibility(mdData.getAttentionFlag() ? View.VISIBLE : View.GONE);

        mdData.getFunCode();
        final boolean getAttentionFlag = mdData.getAttentionFlag();

        // A value of 0 means no override, so the layout's own text colour stays.
        if (this.textColor != 0) {
            holder.title.setTextColor(this.textColor);
        }

        // A row is hidden unless its item is visible-enabled or showAll is on. A hidden row still
        // keeps its position in the count.
        final int code = mdData.isVisibleEnable() ? View.VISIBLE
                : ((this.showAll) ? View.VISIBLE : View.GONE);
        holder.container.setVisibility(code);
    }
}
