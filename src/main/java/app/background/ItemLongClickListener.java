/*
 * Dispatches a long press on a row of one of several RecyclerView adapters, and an integer mode
 * picks which adapter and holder casts apply. Mode 1 opens a popup menu for a UiModel, mode 3
 * calls a selection callback, and mode 4 shows a confirm dialog for a LocationPoint. Mode 0 closes
 * a script row's swipe menu, while mode 2 and the default do no more than read the binding
 * position. Every branch returns true, so the long press is always consumed.
 */
package app.background;

import app.bill.list.BillItemHolder;
import app.blur.UiModelViewHolder;
import app.blur.UiNavAdapter;
import app.history.ItemViewHolder;
import app.history.SelectionListener;
import app.listadapters.CardListAdapter;
import app.listadapters.MixedItemAdapter;
import app.listadapters.StoreAdapter;
import app.location.data.LocationPoint;
import app.text.TextItemHolder;
import listing.LocationListCallback;
import app.view.RecordViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.ui.location.LocationListFragment;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.run.view.ManageObserver;

import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener
{
    /**
     * Always 0 from the script constructor and any value from the general one. The caller must
     * pair the value with the matching adapter and holder types, or the casts in onLongClick throw
     * ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter owner;

    public final RecyclerView.ViewHolder holder;


    /**
     * Always mode 0, for a ScriptViewHolder inside a ScriptHistoryAdapter.
     */
    public ItemLongClickListener(final ScriptHistoryAdapter scriptHistoryAdapter, final ScriptData objData, final ScriptViewHolder viewHolder) {

        this.mode = 0;
        this.owner = scriptHistoryAdapter;
        this.holder = viewHolder;
    }

    public ItemLongClickListener(final RecyclerView.Adapter adapter, final RecyclerView.ViewHolder holder, final int mode) {

        this.mode = mode;
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(final View view) {

        switch (this.mode) {

            default: {
                // Any mode outside 0 to 4 is treated as a StoreAdapter row holding TextItemHolder
                // views.
                if (((StoreAdapter) this.owner).secondary != null)
                {
                    final TextItemHolder textItemHolder = (TextItemHolder) this.holder;
                    textItemHolder.getBindingAdapterPosition();
                }
                return true;
            }

            case 4: {
                final CardListAdapter listAdapter = (CardListAdapter) this.owner;
                final int bindingAdapterPosition2 = ((RecordViewHolder) this.holder).getBindingAdapterPosition();
                // The item is read from the adapter's items list at the current binding position.
                // A holder that is no longer bound reports -1, and get then throws.
                final LocationPoint locationPoint = (LocationPoint) ((List) listAdapter.items).get(bindingAdapterPosition2);
                final LocationListCallback clickListener = (LocationListCallback) listAdapter.callbackA;
                LocationListFragment.showConfirmDialog(clickListener.fragment, locationPoint);
                return true;
            }

            case 3: {
                final MixedItemAdapter mixedItemAdapter = (MixedItemAdapter) this.owner;
                ((ItemViewHolder) this.holder).getBindingAdapterPosition();
                ((SelectionListener) mixedItemAdapter.payload).onConfirm();
                return true;
            }

            case 2: {
                ((BillItemHolder) this.holder).getBindingAdapterPosition();
                return true;
            }

            case 1: {
                final UiNavAdapter uiNavAdapter = (UiNavAdapter) this.owner;
                // peek reads the item at the current binding position. The popup appears only when
                // the adapter has an item click listener set.
                final UiModel item = (UiModel) uiNavAdapter.peek(((UiModelViewHolder) this.holder).getBindingAdapterPosition());
                final ManageObserver listener = uiNavAdapter.itemClickListener;
                if (listener != null) {
                    listener.fragment.showPopupMenu(view, item);
                }
                return true;
            }

            case 0: {
                final ScriptViewHolder scriptViewHolder = (ScriptViewHolder) this.holder;
                scriptViewHolder.getBindingAdapterPosition();
                // Only closes the row's swipe menu; the long press changes no data.
                scriptViewHolder.swipeMenu.quickClose();
                return true;
            }
        }
    }
}
