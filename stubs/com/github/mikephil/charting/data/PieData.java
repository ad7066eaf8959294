// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (library not served here): the one data
// set of a pie.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(List.of(dataSet)));
    }

    public PieDataSet getDataSet() { return dataSets.get(0); }
}
