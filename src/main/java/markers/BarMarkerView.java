/*
 * A chart marker whose content is filled by an outside callback each time a point is highlighted,
 * using the layout chosen by the constructor.
 */
package markers;

import android.content.Context;

import com.example.simplecalculate.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.binding.MonthItemCallback;

/**
 * Marker of the monthly balance bar chart: when a bar is highlighted, the listener fills the
 * marker for that bar's position. The weight chart's marker works the same way in its own layout.
 */
public class BarMarkerView extends MarkerView {
    public MonthItemCallback listener;

    public BarMarkerView(Context context, BarChart chart) {
        this(context, R.layout.marker_bar_month, chart);
    }

    protected BarMarkerView(Context context, int layoutResource, Chart<?> chart) {
        super(context, layoutResource);
        // Ties the marker to the chart it is drawn on.
        setChartView(chart);
    }

    public void setOnMarkerViewListener(MonthItemCallback listener) {
        this.listener = listener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (listener != null) {
            // The listener fills the view before super.refreshContent measures and lays it out, so
            // the marker's size fits the new text; the x value is truncated, 3.0 giving position
            // 3.
            listener.bindMonthItem(this, (int) e.getX());
        }
        super.refreshContent(e, highlight);
    }
}
