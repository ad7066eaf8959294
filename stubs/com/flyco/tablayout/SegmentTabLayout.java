// Stand-in for FlycoTabLayout's com.flyco.tablayout.SegmentTabLayout (library not served here):
// tabs as a segmented button with a rounded border, the current segment filled with the indicator
// colour and dividers between segments.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabBar {
    private final RectF rect = new RectF();

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getChildCount();
        if (count == 0) return;
        float stroke = dp(1), corner = dp(4);
        float tabWidth = (float) getWidth() / count;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorColor);
        rect.set(currentTab * tabWidth, 0, (currentTab + 1) * tabWidth, getHeight());
        // Rounds all four corners of the current segment; FlycoTabLayout rounds only the outer
        // corners of the first and last segments.
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setColor(dividerColor);
        for (int i = 1; i < count; i++) {
            canvas.drawLine(i * tabWidth, 0, i * tabWidth, getHeight(), paint);
        }
    }
}
