/*
 * Gesture listener for one of two targets, chosen by the constructor: mode 0 holds a WheelView and
 * mode 1 a LongClickView. In mode 0 a fling scrolls the wheel by the vertical velocity and a long
 * press keeps the default behaviour. In mode 1 a long press is forwarded to the view's long-click
 * listener and flings are not consumed.
 */
package app.wheel;

import gesture.LongClickView;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;


public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Object target;
    public final int mode;


    public WheelGestureListener(WheelView wheel) {
        mode = 0;
        target = wheel;
    }

    public WheelGestureListener(LongClickView longClickView) {
        mode = 1;
        target = longClickView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        switch (mode) {
            case 0:
                super.onLongPress(e);
                break;
            case 1:
                LongClickView _this = (LongClickView) target;
                View.OnLongClickListener longClick = _this.longClickListener;
                // With no long-click listener set, the long press is ignored.
                if (longClick != null) {
                    longClick.onLongClick(_this.view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (mode) {
            case 0:
                WheelView _this = (WheelView) target;
                // 按抛动速度启动惯性滚动任务: the wheel stops its running task and runs the inertia
                // every 5 ms with no initial delay.
                _this.scrollBy(velocityY);
                // Returning true marks the fling as handled.
                return true;
            default:
                return false;
        }
    }
}
