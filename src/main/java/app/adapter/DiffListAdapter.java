/*
 * Fixes the item type to Object and the holder to the base ViewHolder, so subclasses cast both
 * when binding; the diff callback passed in decides which rows count as the same and unchanged.
 */
package app.adapter;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paged list adapter of the script history lists: rows come from Room's paging source through
 * submitData, and getItem gives the row's item (null while it is still a placeholder).
 */
public abstract class DiffListAdapter extends PagingDataAdapter<Object, RecyclerView.ViewHolder> {
    public DiffListAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }
}
