/*
 * Receives the start of a row drag, each position step and its end from MenuTouchCallback.
 */
package app.menu;

import androidx.recyclerview.widget.RecyclerView;

public interface MenuDragListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
    void endDrag(RecyclerView.ViewHolder viewHolder);
    void moveItem(int from, int to);
}
