package marker;

import android.content.Context;

import app.callbacks.MultiListener;

import com.example.simplecalculate.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The box shown over a touched point of the weight chart; its listener writes the record's text
 * for the point's position into it.
 */
public class ChartMarkerView extends MarkerView {
    private MultiListener listener;

    public ChartMarkerView(Context context, LineChart chart) {
        super(context, R.layout.chart_marker_weight);
        setChartView(chart);
    }

    public void setOnMarkerViewListener(MultiListener listener) {
        this.listener = listener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (listener != null) {
            listener.bindMonthItem(this, (int) e.getX());
        }
        super.refreshContent(e, highlight);
    }
}
