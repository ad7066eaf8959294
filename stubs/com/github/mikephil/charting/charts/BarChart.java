// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (library not served here): one bar per
// entry, from the base line to its value, in the data set's colour for that entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Widens the x range by half a bar on each side so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) { fitBars = enabled; }

    @Override
    protected float xSpace() { return fitBars ? data.getBarWidth() / 2 : 0f; }

    @Override
    protected void drawEntries(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(animatedY(e.getY()));
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), Math.min(top, py(Math.max(yMin, 0f))), px(e.getX() + half), Math.max(top, py(Math.max(yMin, 0f))), paint);
                // For a negative value, top is the bar's lower end, so the label lands inside the
                // bar; MPAndroidChart draws it below a negative bar.
                if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, px(e.getX()), top);
            }
        }
    }
}
