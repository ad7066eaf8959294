/*
 * A ViewPager that also takes over mostly horizontal drags itself, except a rightward drag on the
 * first page or a leftward drag on the last, which it leaves to its children. It keeps the
 * previous touch position in lastX and lastY to judge direction.
 */
package com.example.simplecalculate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CalViewPager extends ViewPager {
    public int lastX, lastY;

    public CalViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Example: on the last page, x going from 100 to 80 with little vertical change is a
        // leftward drag, so it is not intercepted here.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(y - lastY) < Math.abs(x - lastX)) {
            if ((getCurrentItem() != 0) || (x - lastX <= 0)) {
                PagerAdapter adapter = getAdapter();
                // 首页右滑或末页左滑时不拦截
                isIntercept = adapter == null || adapter.getCount() - 1 != getCurrentItem() || x - lastX >= 0;
            }
        }

        // 记录当前事件坐标，供后续处理滑动方向
        lastX = x;
        lastY = y;

        boolean superIntercept = super.onInterceptTouchEvent(ev);
        return isIntercept || superIntercept;
    }
}
