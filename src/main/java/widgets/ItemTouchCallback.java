/*
 * Drives drag-to-reorder in a RecyclerView. ItemTouchHelper asks for movement flags, calls onMove
 * each time a dragged row crosses another, and brackets the drag with onSelectedChanged and
 * clearView. onMove reorders the owner adapter's items list in place and notifies the adapter, so
 * the data and the screen stay in step. The two selection callbacks swap the row's background to a
 * highlight drawable and back. Swiping is switched off, so only dragging reaches these callbacks.
 */
package widgets;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.listadapters.CardListAdapter;
import app.menu.fun.MenuFunAdapter;
import app.menu.fun.MenuFunViewHolder;

import com.example.simplecalculate.ui.setting.MenuOrderViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Mode 0 reorders a MenuFunAdapter whose rows are MenuFunViewHolder. Every other mode reorders a
 * CardListAdapter whose rows are MenuOrderViewHolder. The owner must match the mode or the cast
 * fails.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Its items list is changed in place. The cast applied to it in onMove depends on mode.
     */
    public final RecyclerView.Adapter owner;
    public final int mode;
    public ItemTouchCallback(RecyclerView.Adapter owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return switch (mode) {
            // Both branches return drag directions 3 with swipe directions 0, so no swipe can
            // begin in any mode.
            case 0 -> makeMovementFlags(3, 0);
            default -> makeMovementFlags(3, 0);
        };
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        switch (mode) {
            case 0 ->{
                int pos = viewHolder.getAdapterPosition();
                int targetPos = target.getAdapterPosition();
                // 更新数据模型
                MenuFunAdapter reorderAdapter = (MenuFunAdapter) owner;
                // adapter positions map to list indices 19 entries further on
                if (pos < targetPos) {
                    // Moving down walks the entry forward by adjacent swaps, so each row in
                    // between shifts back one place. For example, pos 2 to targetPos 4 swaps list
                    // indices 21/22 and then 22/23.
                    for (int i = pos + 19; i < targetPos + 19; i++) {
                        Collections.swap(reorderAdapter.items, i, i + 1);
                    }
                } else {
                    // Moving up mirrors this. Pos 4 to targetPos 2 swaps indices 23/22 and then
                    // 22/21, which leaves the moved entry at index 21.
                    for (int i = pos + 19; i > targetPos + 19; i--) {
                        Collections.swap(reorderAdapter.items, i, i - 1);
                    }
                }
                // After notifying, case 0 leaves the switch and reaches the final return false.
                reorderAdapter.notifyItemMoved(pos, targetPos);
            }
            default -> {
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();
                CardListAdapter adapter = (CardListAdapter) owner;
                // Swaps only the two endpoint entries, unlike case 0, which shifts every row in
                // between.
                Collections.swap((List) adapter.items, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Returning true tells ItemTouchHelper the move was accepted.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        switch (mode) {
            // Mode 0 highlights only the row's container. Other modes also raise the item and put
            // the same drawable on its blurView.
            case 0 ->{
                // a drag has started (0 is the idle state)
                if (actionState != 0) {
                    if (viewHolder instanceof MenuFunViewHolder selectedViewHolder) {
                        selectedViewHolder.container.setBackground(selectedViewHolder.itemView.getContext().getDrawable(2131231058));
                    }
                }
            }
            default -> {
                if (actionState != 0 && viewHolder instanceof MenuOrderViewHolder selectedViewHolder) {
                    // Lifting the item to Z 10 draws it above its neighbours while it is dragged.
                    // clearView sets it back to 0.
                    selectedViewHolder.itemView.setTranslationZ(10.0F);
                    Drawable drawable = selectedViewHolder.itemView.getContext().getDrawable(2131231058);
                    selectedViewHolder.blurView.setBackground(drawable);
                }
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (mode) {
            case 0 -> {
                // super.clearView runs first so the helper resets its own translation on the item.
                // Then the row's background is restored.
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof MenuFunViewHolder) {
                    MenuFunViewHolder selectedViewHolder = (MenuFunViewHolder) viewHolder;
                    // Restores the container with a plain colour resource rather than the drawable
                    // used while dragging.
                    int color = selectedViewHolder.itemView.getContext().getColor(2131099817);
                    selectedViewHolder.container.setBackgroundColor(color);
                }
            }
            default -> {
                super.clearView(recyclerView, viewHolder);
                // 恢复item正常状态
                if (viewHolder instanceof MenuOrderViewHolder) {
                    MenuOrderViewHolder menuOrderViewHolder = (MenuOrderViewHolder) viewHolder;
                    menuOrderViewHolder.itemView.setTranslationZ(0.0F);
                    // Restores the blurView with a different drawable from the highlight set in
                    // onSelectedChanged.
                    Drawable drawable = menuOrderViewHolder.itemView.getContext().getDrawable(2131230869);
                    menuOrderViewHolder.blurView.setBackground(drawable);
                }
            }
        }

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Every path returns false, so swipe gestures never start for any mode.
        switch (mode){
            case 0 ->{
                return false;
            }
        }
        return false;
    }

    /** Rows are only dragged, never swiped. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
