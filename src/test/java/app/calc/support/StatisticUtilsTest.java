package app.calc.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12's statistics dialog: the picked results' sum (mode 3) and average (mode 2). */
public class StatisticUtilsTest {
    @Test
    public void sumsAndAveragesPickedResults() {
        double[] values = {1.5, 2, 3.25};
        assertEquals("6.75", StatisticUtils.computeStatistic(values, 3, 11));
        assertEquals("2.25", StatisticUtils.computeStatistic(values, 2, 11));
    }
}
