// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (library not served here): a line's
// entries with its mode (straight or smooth), point circles and the filled area under it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends BaseDataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    Mode mode = Mode.LINEAR;
    boolean drawFilled;
    int circleColor = Color.rgb(140, 234, 255);
    int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setCircleColor(int color) { circleColor = color; }

    public int getCircleColor() { return circleColor; }

    public void setFillColor(int color) { fillColor = color; }

    public int getFillColor() { return fillColor; }
}
