// Stand-in for contrarywind's com.contrarywind.view.WheelView (library not served here): a
// vertical wheel of an adapter's items. Dragging turns it, a fling turns it on with slowing speed,
// a tap turns the tapped item to the centre; it then settles on the nearest item and, after
// 200 ms, tells the OnItemSelectedListener that item's index. The centre item is drawn in the
// centre colour between two divider lines, the others fainter the further out they are.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {
    public enum DividerType { FILL, WRAP, CIRCLE }

    /** Why the wheel settles: a tap, the end of a fling, the end of a drag. */
    public enum ACTION { CLICK, FLING, DAGGLE }

    private static final int MSG_INVALIDATE = 1000, MSG_SETTLE = 2000, MSG_SELECTED = 3000;
    /**
     * Fixed at seven rows here; contrarywind's WheelView lets setItemsVisibleCount change how many
     * rows show.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) invalidate();
            else if (msg.what == MSG_SETTLE) smoothScroll(ACTION.FLING);
            else if (msg.what == MSG_SELECTED && listener != null) postDelayed(() -> listener.onItemSelected(getCurrentItem()), 200L);
        }
    };
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private volatile float totalScrollY;
    private int initPosition;
    private int selectedItem;
    private float downY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        gestures.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() { return adapter; }

    public void setCurrentItem(int item) {
        cancelFuture();
        initPosition = selectedItem = item;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() { return selectedItem; }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    public OnItemSelectedListener getOnItemSelectedListener() { return listener; }

    public void setCyclic(boolean cyclic) { loop = cyclic; }

    public boolean isLoop() { return loop; }

    /** The text size in sp. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) { textColorCenter = color; invalidate(); }

    public void setTextColorOut(int color) { textColorOut = color; invalidate(); }

    public void setDividerColor(int color) { dividerColor = color; invalidate(); }

    public void setDividerType(DividerType type) { dividerType = type; invalidate(); }

    public int getItemsCount() { return adapter == null ? 0 : adapter.getItemsCount(); }

    public float getItemHeight() { return textSize * lineSpacingMultiplier; }

    public int getInitPosition() { return initPosition; }

    public float getTotalScrollY() { return totalScrollY; }

    public void setTotalScrollY(float y) { totalScrollY = y; }

    @Override
    public Handler getHandler() { return handler; }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** The index at the centre now, wrapped for a cyclic wheel and kept in range otherwise. */
    private int centreIndex() {
        int count = getItemsCount();
        if (count == 0) return 0;
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        return loop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    /** Keeps a non-cyclic wheel between its first and last item. */
    private void clamp() {
        if (loop) return;
        float top = -initPosition * getItemHeight();
        float bottom = (getItemsCount() - 1 - initPosition) * getItemHeight();
        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
    }

    /** Turns on after a fling, slowing down, then settles. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        float[] velocity = {Math.max(-2000f, Math.min(2000f, velocityY))};
        future = executor.scheduleWithFixedDelay(() -> {
            if (Math.abs(velocity[0]) <= 20f) {
                cancelFuture();
                handler.sendEmptyMessage(MSG_SETTLE);
                return;
            }
            float before = totalScrollY;
            totalScrollY -= velocity[0] / 100f;
            clamp();
            velocity[0] = totalScrollY == before ? 0 : velocity[0] + (velocity[0] < 0 ? 20f : -20f);
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }, 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Turns the wheel to the nearest item (for CLICK, by the offset already set), then selects it. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float itemHeight = getItemHeight();
        float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        future = executor.scheduleWithFixedDelay(() -> {
            float left = target - totalScrollY;
            if (Math.abs(left) <= 1f) {
                totalScrollY = target;
                selectedItem = centreIndex();
                cancelFuture();
                handler.sendEmptyMessage(MSG_INVALIDATE);
                handler.sendEmptyMessage(MSG_SELECTED);
                return;
            }
            totalScrollY += Math.abs(left * 0.1f) < 1f ? Math.signum(left) : left * 0.1f;
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestures.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                downY = event.getY();
                downTime = event.getEventTime();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += downY - event.getY();
                downY = event.getY();
                clamp();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getEventTime() - downTime < 120) {
                    // A tap: the tapped row is turned to the centre.
                    float rows = (event.getY() - getHeight() / 2f) / getItemHeight();
                    totalScrollY += Math.round(rows) * getItemHeight();
                    clamp();
                    smoothScroll(ACTION.CLICK);
                } else {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float itemHeight = getItemHeight();
        float centreY = getHeight() / 2f;
        float shift = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        int centre = initPosition + Math.round(totalScrollY / itemHeight);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        float centreWidth = 0;
        // Rows are drawn flat at even spacing and only faded here; contrarywind's WheelView draws
        // them as if on a turning drum, squeezed toward the top and bottom.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = centre + i;
            if (loop) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            String text = String.valueOf(adapter.getItem(index));
            float y = centreY + i * itemHeight - shift;
            if (i == 0) {
                paint.setColor(textColorCenter);
                centreWidth = paint.measureText(text);
            } else {
                paint.setColor(textColorOut);
                paint.setAlpha(Math.max(40, 255 - Math.abs(i) * 60));
            }
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(dividerColor);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        float top = centreY - itemHeight / 2, bottom = centreY + itemHeight / 2;
        if (dividerType == DividerType.CIRCLE) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, centreY, Math.max(centreWidth, itemHeight) / 2 + textSize / 4, paint);
            paint.setStyle(Paint.Style.FILL);
        } else {
            float left = dividerType == DividerType.WRAP ? (getWidth() - centreWidth) / 2 - textSize / 2 : 0;
            float right = dividerType == DividerType.WRAP ? (getWidth() + centreWidth) / 2 + textSize / 2 : getWidth();
            canvas.drawLine(left, top, right, top, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }
}
