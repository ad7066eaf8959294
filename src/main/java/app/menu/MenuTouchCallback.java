package app.menu;

import androidx.recyclerview.widget.C_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * listener must be set before any drag; every hook calls it without a null check.
 */
public class MenuTouchCallback extends C_2 {

    public boolean dragEnabled = true;
    public MenuDragListener listener;

    @Override
    public boolean f() {
        return dragEnabled;
    }

    @Override
    public int d(final RecyclerView recyclerView) {

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return C_2.g(15);
        } else {
            return C_2.g(3);
        }
    }

    @Override
    public boolean i(
            final RecyclerView.ViewHolder viewHolder,
            final RecyclerView.ViewHolder target) {

        // Binding positions index the adapter's own list; false is returned whatever the listener
        // does.
        this.listener.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return false;
    }

    @Override
    public void j(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // A zero state is skipped, and so is a null holder.
        if (actionState != 0 && null != viewHolder) {
            this.listener.startDrag(viewHolder);
        }
    }

    @Override
    public void a(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.a(recyclerView, viewHolder);
        this.listener.endDrag(viewHolder);
    }
}
