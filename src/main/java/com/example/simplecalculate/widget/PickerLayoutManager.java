/*
 * A horizontal LinearLayoutManager that rescales every visible child after each layout pass and
 * each horizontal scroll, by the child's distance from the middle of the layout.
 */
package com.example.simplecalculate.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PickerLayoutManager extends LinearLayoutManager {
    // 按子项中心到布局中点的距离缩放子项
    public final void scaleChildren() {
        float midpoint = getWidth() / 2.0F;
        float max = midpoint * 0.0F;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child != null) {

                float center = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0F;
                // max is midpoint times zero, so it is 0 for any width and the first branch gives
                // each child scale 1.
                float scale = max == 0.0F ? 1.0F : -0.0F * Math.min(max, Math.abs(midpoint - center)) / max + 1.0F;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Orientation 0 is horizontal; in vertical mode this returns 0 and scrolls nothing.
        if (getOrientation() == 0) {
            dx = super.scrollHorizontallyBy(dx, recycler, state);
            scaleChildren();
            return dx;
        } else {
            return 0;
        }
    }

    protected PickerLayoutManager() {
        // Null context, horizontal orientation, no reversed layout.
        super(null, 0, false);
    }
}
