/*
 * Starts an ItemTouchHelper drag for one menu-order row the moment a finger goes down on the view
 * this listener is attached to.
 */
package com.example.simplecalculate.ui.setting;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.listadapters.CardListAdapter;
import app.callbacks.MultiListener;

public final class DragStartTouchListener implements View.OnTouchListener {

    public final CardListAdapter touchCallback;
    public final MenuOrderViewHolder viewHolder;

    public DragStartTouchListener(CardListAdapter touchCallback
            ,MenuOrderViewHolder viewHolder) {
        this.touchCallback = touchCallback;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The helper is reached through the adapter's callbackA, which must be a MultiListener
            // whose target is an ItemTouchHelper, otherwise the casts throw ClassCastException.
            ItemTouchHelper touchHelper = (ItemTouchHelper) ((MultiListener) touchCallback.callbackA).target;
            // Starts dragging; ItemTouchHelper checks that dragging is enabled and that the
            // holder belongs to its RecyclerView.
            touchHelper.startDrag(viewHolder);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
