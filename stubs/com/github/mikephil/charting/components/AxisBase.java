// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (library not served here): what an
// axis draws (its line, grid lines, labels through a ValueFormatter) and where its range starts.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    boolean granularityEnabled;
    int labelCount = 6;
    int axisLineColor = Color.GRAY;
    int gridColor = Color.LTGRAY;
    Float axisMinimum;
    ValueFormatter valueFormatter = new ValueFormatter();

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setLabelCount(int count) { labelCount = count; }

    public int getLabelCount() { return labelCount; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setGridColor(int color) { gridColor = color; }

    public int getGridColor() { return gridColor; }

    /**
     * Unlike MPAndroidChart, whose getAxisMinimum takes no argument and computes the range itself,
     * the getter below needs the data minimum passed in and returns it when no minimum was set.
     */
    public void setAxisMinimum(float min) { axisMinimum = min; }

    /** The minimum set by setAxisMinimum, or the given one taken from the data. */
    public float getAxisMinimum(float dataMinimum) { return axisMinimum != null ? axisMinimum : dataMinimum; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter == null ? new ValueFormatter() : formatter; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
