package com.mcxtzhang.swipemenulib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15's favourites rows (SwipeDelMenuLayout replacement): a left swipe opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuLayoutTest {
    @Test
    public void leftSwipeOpensMenuAndQuickCloseShutsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeMenuLayout row = new SwipeMenuLayout(context);
        row.addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        row.addView(new View(context), new ViewGroup.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT));
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 300, 60);
        assertEquals(380, row.getChildAt(1).getRight());

        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 30, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 30, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 190, 30, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 190, 30, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(80, row.getScrollX());

        row.quickClose();
        assertEquals(0, row.getScrollX());
    }
}
