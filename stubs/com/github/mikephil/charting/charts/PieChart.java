// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (library not served here): one slice
// per entry, its angle in proportion to its value, in the data set's colour for that entry; a
// hole with a translucent ring around it, centre text, entry labels and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int holeColor = Color.WHITE;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean drawRoundedSlices;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) { holeRadiusPercent = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadiusPercent = percent; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterTextSize(float sizeDp) { centerTextSize = sizeDp; }

    public void setCenterTextColor(int color) { centerTextColor = color; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    /** Turning the pie by touch is not offered here; the flag is only kept. */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    /** Draws each slice's ends rounded. */
    public void setDrawRoundedSlices(boolean enabled) { drawRoundedSlices = enabled; }

    private float total() {
        float total = 0;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - dp(4);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float hole = radius * holeRadiusPercent / 100f;
        PieDataSet set = data.getDataSet();
        float total = total();
        float angle = 270f;
        float sweepAll = 360f * phaseY;
        if (drawRoundedSlices) {
            float ring = radius - hole;
            circle.set(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.FILL);
        }
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = sweepAll * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, !drawRoundedSlices, paint);
            angle += sweep;
        }
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.FILL);
        if (hole > 0) {
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        angle = 270f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweepAll * Math.abs(e.getValue()) / total;
            double mid = Math.toRadians(angle + sweep / 2);
            float r = (radius + hole) / 2;
            float x = cx + (float) Math.cos(mid) * r, y = cy + (float) Math.sin(mid) * r;
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), x, y, textPaint);
                y += textPaint.getTextSize();
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(data.getValueTextColor());
                canvas.drawText(data.getValueFormatter().getFormattedValue(e.getValue()), x, y, textPaint);
            }
            angle += sweep;
        }
        if (drawCenterText && centerText.length() > 0) {
            Paint center = new Paint(Paint.ANTI_ALIAS_FLAG);
            center.setColor(centerTextColor);
            center.setTextSize(dp(centerTextSize));
            center.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * center.getTextSize() / 2 + center.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line, cx, y, center);
                y += center.getTextSize();
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        // A slice is picked by the touch angle from the view's centre alone, measured from the top
        // as the drawing starts at 270°, so a touch in the hole or outside the pie still selects
        // one; MPAndroidChart gives no highlight for a touch beyond the pie's radius.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        double touch = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 90 + 360) % 360;
        float total = total(), start = 0;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            if (touch >= start && touch < start + sweep) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        // The marker goes to the view's centre whatever slice is chosen, unlike MPAndroidChart,
        // which places it out on the highlighted slice.
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }
}
