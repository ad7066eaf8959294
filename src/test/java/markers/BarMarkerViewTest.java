/*
 * Builds a BarMarkerView for a bare BarChart inside a Robolectric activity and collects every
 * position its listener reports. Checks that refreshContent for one BarEntry reports that entry's
 * x value, once.
 */
package markers;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import com.example.simplecalculate.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 42's monthly balance chart: a highlighted bar asks the summary to fill the marker for that month. */
@RunWith(RobolectricTestRunner.class)
public class BarMarkerViewTest {
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void highlightedBarReportsItsMonthPosition() {
        // setup() takes the activity from create through resume, which gives the chart and the
        // marker a themed Context.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BarChart chart = new BarChart(activity);
        BarMarkerView marker = new BarMarkerView(activity, chart);
        List<Integer> positions = new ArrayList<>();
        marker.setOnMarkerViewListener((view, position) -> positions.add(position));
        // x 4f must arrive as position 4. The y value 1250 plays no part, and the null Highlight
        // must be accepted.
        marker.refreshContent(new BarEntry(4f, 1250f), null);
        assertEquals(List.of(4), positions);
    }
}
