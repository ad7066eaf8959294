// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (library not served here): the base view
// that holds a chart's data, draws it (subclasses draw the shapes), shows the no-data text when
// there is none, animates its drawing in, and on touch selects an entry and shows the marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnabled = true;
    private MarkerView marker;
    protected Highlight highlight;
    protected float phaseY = 1f;
    protected float extraBottomOffset;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(dp(12));
        textPaint.setTextSize(dp(10));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public T getData() { return data; }

    /**
     * Only redraws in this stub; MPAndroidChart's notifyDataSetChanged recalculates ranges and
     * offsets and leaves the redraw to invalidate().
     */
    public void notifyDataSetChanged() { invalidate(); }

    public XAxis getXAxis() { return xAxis; }

    public Legend getLegend() { return legend; }

    public void setDescription(Description description) { this.description = description; }

    public Description getDescription() { return description; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataPaint.setColor(color); }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public MarkerView getMarker() { return marker; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = dp(offset); }

    /** Grows the drawing in over the given time (the x and y phases run together here). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // MPAndroidChart runs the x phase over durationMillisX and the y phase over
        // durationMillisY; here only phaseY moves, over the longer of the two.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        // No legend or description is ever drawn here, although MPAndroidChart draws both by
        // default.
        drawChart(canvas);
        if (marker != null && highlight != null) {
            Entry e = data.getDataSetByIndex(highlight.getDataSetIndex()).getEntryForIndex((int) highlight.getX());
            float[] point = markerPosition(highlight);
            marker.refreshContent(e, highlight);
            marker.draw(canvas, point[0], point[1]);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** The entry under the touch: x is the entry's index in its data set; null for none. */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract float[] markerPosition(Highlight h);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = highlightAt(event.getX(), event.getY());
            highlight = h != null && highlight != null && h.getX() == highlight.getX() && h.getDataSetIndex() == highlight.getDataSetIndex() ? null : h;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
