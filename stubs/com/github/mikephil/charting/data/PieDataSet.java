// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet (library not served here).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends BaseDataSet<PieEntry> {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
