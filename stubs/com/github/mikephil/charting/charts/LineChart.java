// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served here): each data
// set as a line through its entries (straight, or smooth for CUBIC_BEZIER), optionally filled
// down to the base line, with a circle on each entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        for (LineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path line = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(animatedY(e.getY()));
                // MODE STEPPED and HORIZONTAL_BEZIER fall through to straight segments here,
                // unlike MPAndroidChart, which draws steps and horizontally eased curves for them;
                // CUBIC_BEZIER puts both control points at the mid-x of each pair rather than
                // using the library's cubic intensity.
                if (i == 0) line.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) line.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else line.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float base = py(Math.max(yMin, 0f));
                fill.lineTo(prevX, base);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), base);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(animatedY(e.getY())), dp(4), paint);
                if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, px(e.getX()), py(animatedY(e.getY())));
            }
        }
    }
}
