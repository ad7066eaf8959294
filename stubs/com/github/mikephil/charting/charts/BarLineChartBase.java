// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase (library not served here): a
// chart on x/y axes. It maps values into the area inside the axes and draws the grid lines, axis
// lines and labels; the subclass draws its entries there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<? extends BaseDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /**
     * Stored only, because this stub has no pinch-zoom or drag; in MPAndroidChart these flags
     * allow scaling along each axis.
     */
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    /** How far the x range reaches past the first and last entry (half a bar for bars). */
    protected float xSpace() { return 0f; }

    protected float px(float x) { return content.left + (x - xMin) / (xMax - xMin) * content.width(); }

    protected float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }

    @Override
    protected void drawChart(Canvas canvas) {
        float label = textPaint.getTextSize();
        // Draws at most one y axis, the left one if it is enabled and otherwise the right one;
        // MPAndroidChart draws both y axes by default.
        YAxis left = axisLeft.isEnabled() ? axisLeft : axisRight.isEnabled() ? axisRight : null;
        boolean bottom = xAxis.isEnabled() && xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        // Fixed dp margins stand in for MPAndroidChart's offsets, which it computes from the
        // measured width of the axis labels.
        content.set(getPaddingLeft() + (left != null && left == axisLeft ? dp(40) : dp(8)),
                getPaddingTop() + (xAxis.isEnabled() && !bottom ? label * 2 : dp(8)),
                getWidth() - getPaddingRight() - (left == axisRight ? dp(40) : dp(8)),
                getHeight() - getPaddingBottom() - (bottom ? label * 2 : dp(8)) - extraBottomOffset);
        xMin = xAxis.getAxisMinimum(data.getXMin() - xSpace());
        xMax = data.getXMax() + xSpace();
        if (xMax <= xMin) xMax = xMin + 1;
        YAxis range = left != null ? left : axisLeft;
        yMin = range.getAxisMinimum(Math.min(0f, data.getYMin()));
        yMax = data.getYMax();
        yMax = yMax <= yMin ? yMin + 1 : yMax + (yMax - yMin) * 0.1f;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(dp(1));
        if (left != null) {
            textPaint.setColor(left.getTextColor());
            textPaint.setTextAlign(left == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = left == axisLeft ? content.left - dp(4) : content.right + dp(4);
            int steps = Math.max(1, left.getLabelCount() - 1);
            for (int i = 0; i <= steps; i++) {
                float value = yMin + (yMax - yMin) * i / steps;
                float y = py(value);
                if (left.isDrawGridLinesEnabled()) {
                    paint.setColor(left.getGridColor());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                canvas.drawText(left.getValueFormatter().getFormattedValue(value), textX, y + label / 3, textPaint);
            }
            if (left.isDrawAxisLineEnabled()) {
                paint.setColor(left.getAxisLineColor());
                float x = left == axisLeft ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float textY = bottom ? content.bottom + label * 1.5f : content.top - label / 2;
            int first = (int) Math.ceil(xMin);
            int step = Math.max(1, (int) Math.ceil((Math.floor(xMax) - first + 1) / Math.max(1, xAxis.getLabelCount())));
            for (int x = first; x <= xMax; x += step) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
                }
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), px(x), textY, textPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                float y = bottom ? content.bottom : content.top;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        drawEntries(canvas);
    }

    protected abstract void drawEntries(Canvas canvas);

    /** The y of an entry as drawn while the chart animates in from the bottom. */
    protected float animatedY(float y) {
        float base = Math.max(yMin, 0f);
        return base + (y - base) * phaseY;
    }

    protected void drawValue(Canvas canvas, BaseDataSet<?> set, Entry e, float x, float y) {
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float size = textPaint.getTextSize();
        textPaint.setTextSize(dp(set.getValueTextSize()));
        canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()), x, y - dp(4), textPaint);
        textPaint.setTextSize(size);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BaseDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float distance = Math.abs(px(set.getEntryForIndex(i).getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    // Passes the entry's index as the highlight x, while MPAndroidChart gives
                    // Highlight the entry's x value.
                    best = new Highlight(i, set.getEntryForIndex(i).getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        Entry e = data.getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex((int) h.getX());
        return new float[]{px(e.getX()), py(animatedY(e.getY()))};
    }
}
