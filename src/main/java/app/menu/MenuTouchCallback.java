/*
 * Turns long-press drags on a menu RecyclerView into MenuDragListener calls. Picking up a row
 * starts a drag, each move over another row reports both positions, and release ends the drag.
 * Dragging can be switched off through dragEnabled, and swiping is never allowed.
 */
package app.menu;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MenuTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Read by ItemTouchHelper on each long press; SearchTextWatcher sets it to false while a query
     * is typed.
     */
    public boolean dragEnabled = true;
    public MenuDragListener listener;

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Flags 15 allow up, down, left and right in a grid, and 3 allows only up and down in
            // a list. The swipe flags are 0 in both cases.
            return makeMovementFlags(15, 0);
        } else {
            return makeMovementFlags(3, 0);
        }
    }

    @Override
    public boolean onMove(
            final RecyclerView recyclerView,
            final RecyclerView.ViewHolder viewHolder,
            final RecyclerView.ViewHolder target) {

        this.listener.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return false;
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // actionState 0 is idle, so startDrag runs only when a row is picked up.
        if (actionState != 0 && null != viewHolder) {
            this.listener.startDrag(viewHolder);
        }
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        this.listener.endDrag(viewHolder);
    }

    // Swiping is off (no swipe flags), so this is never called.
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }
}
