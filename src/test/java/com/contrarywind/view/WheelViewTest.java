package com.contrarywind.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.contrarywind.adapter.WheelAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C's unit picker wheel (WheelView replacement): a drag turns it and it reports the index. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    @Test
    public void dragSettlesOnNearestItemAndReportsIt() throws Exception {
        List<String> units = List.of("mm", "cm", "dm", "m", "km");
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(wheel);
        wheel.setCyclic(false);
        wheel.setAdapter(new WheelAdapter<String>() {
            @Override public int getItemsCount() { return units.size(); }
            @Override public String getItem(int index) { return units.get(index); }
            @Override public int indexOf(String o) { return units.indexOf(o); }
        });
        wheel.setCurrentItem(1);
        List<Integer> picked = new ArrayList<>();
        wheel.setOnItemSelectedListener(picked::add);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());

        float drag = 2.2f * wheel.getItemHeight();
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 150, 300 - drag, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 150, 300 - drag, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, 150, 300 - drag, 0));
        for (int i = 0; i < 300 && picked.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(List.of(3), picked);
        assertEquals(3, wheel.getCurrentItem());
    }
}
