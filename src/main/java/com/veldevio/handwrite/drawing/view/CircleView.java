/*
 * Draws a filled dot whose radius grows by 2 dp per size level, capped at 70 percent of the room
 * available. When checked, it adds an outline ring near the view's edge. Each setter redraws the
 * view; the XML attributes only seed the first colour and level.
 */
package com.veldevio.handwrite.drawing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.simplecalculate.R;

/**
 * A round swatch of the pen popup and the handwriting toolbar: a dot in the pen colour whose size
 * grows with the size level, ringed when checked. Layouts set both by circleColor and radiusLevel.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paintColor = Color.BLACK;
    private int radiusLevel;
    private boolean checked;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Absent attributes fall back to black and level 0; recycle must follow the reads so the
        // TypedArray can be reused.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        paintColor = a.getColor(R.styleable.CircleView_circleColor, Color.BLACK);
        radiusLevel = a.getInt(R.styleable.CircleView_radiusLevel, 0);
        a.recycle();
    }

    public int getPaintColor() { return paintColor; }

    public void setPaintColor(int color) {
        paintColor = color;
        invalidate();
    }

    public int getRadiusLevel() { return radiusLevel; }

    public void setRadiusLevel(int level) {
        radiusLevel = level;
        invalidate();
    }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // max is the largest radius that still fits, leaving 2 dp for the checked ring's stroke.
        float max = Math.min(cx, cy) - 2 * density;
        // Example: in a 40 dp square view, max is 18 dp; level 2 gives min(12.6, 7) = 7 dp, while
        // level 5 asks for 13 dp and is capped to 12.6 dp.
        float radius = Math.min(max * 0.7f, (3 + 2 * radiusLevel) * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            canvas.drawCircle(cx, cy, max, paint);
        }
    }
}
