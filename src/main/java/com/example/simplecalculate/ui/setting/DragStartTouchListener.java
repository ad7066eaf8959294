package com.example.simplecalculate.ui.setting;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.listadapters.CardListAdapter;
import app.callbacks.MultiListener;

/**
 * Starts a drag as soon as the handle is pressed, with no long press. It always returns false, so
 * the touch still reaches other handlers.
 */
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
            ItemTouchHelper touchHelper = (ItemTouchHelper) ((MultiListener) touchCallback.callbackA).target;
            int dragFlags = ItemTouchHelper.Callback.b(touchHelper.n.d(touchHelper.r), touchHelper.r.getLayoutDirection());
            // Only bits 16–23 of the combined flags are tested. If none is set, nothing starts.
            boolean canDrag = (dragFlags & 0x00FF0000) != 0;
            if (!canDrag) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                return false;
            }
            // The holder's view must be a direct child of the helper's RecyclerView.
            if (viewHolder.itemView.getParent() != touchHelper.r) {
                Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child "
                        + "of the RecyclerView which is controlled by this "
                        + "ItemTouchHelper.");
                return false;
            }
            if (touchHelper.t != null) {
                touchHelper.t.recycle();
            }
            touchHelper.t = VelocityTracker.obtain();
            touchHelper.j = 0;
            touchHelper.i = 0;
            // 2 为拖动状态
            touchHelper.p(viewHolder, 2);
        }
        return false;
    }
}
