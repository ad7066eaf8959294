package com.github.mikephil.charting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 42's monthly bar chart (MPAndroidChart replacement): it holds its entries and draws them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarChartTest {
    @Test
    public void drawsOneBarPerEntryInItsColour() {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        List<BarEntry> entries = new ArrayList<>(List.of(new BarEntry(0, 5), new BarEntry(1, 10)));
        BarDataSet set = new BarDataSet(entries, "balance");
        set.setColors(List.of(Color.RED, Color.BLUE));
        set.setDrawValues(false);
        List<BarDataSet> sets = new ArrayList<>(List.of(set));
        chart.setData(new BarData(sets));
        chart.setFitBars(true);
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        assertEquals(2, chart.getData().getEntryCount());
        assertEquals(Color.RED, bitmap.getPixel(50, 180));
        assertEquals(Color.BLUE, bitmap.getPixel(150, 60));
        assertEquals(0, bitmap.getPixel(50, 60));
    }
}
