/*
 * Subclasses MPAndroidChart's PieChart with only the code and XML constructors, and adds no
 * behaviour of its own.
 */
package com.example.simplecalculate.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * The ledger's income pie chart: a PieChart declared in layouts by this name; SummaryFragment
 * turns on its rounded slices.
 */
public class RoundedPieChart extends PieChart {
    public RoundedPieChart(Context context) {
        super(context);
    }

    /**
     * There is no three-argument constructor, so a default style attribute cannot be passed
     * through.
     */
    public RoundedPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
