/*
 * Reuses BarMarkerView's listener-driven filling for the weight line chart, only inflating the
 * weight marker layout instead of the bar one.
 */
package marker;

import android.content.Context;

import com.example.simplecalculate.R;
import com.github.mikephil.charting.charts.LineChart;

import markers.BarMarkerView;

/**
 * The box shown over a touched point of the weight chart; its listener (a MultiListener) writes
 * the record's text for the point's position into it.
 */
public class ChartMarkerView extends BarMarkerView {
    public ChartMarkerView(Context context, LineChart chart) {
        super(context, R.layout.chart_marker_weight, chart);
    }
}
