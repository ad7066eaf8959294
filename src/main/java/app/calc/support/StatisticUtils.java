/*
 * Works in BigDecimal so that sums and averages are exact decimals rather than binary doubles.
 */
package app.calc.support;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Statistics over the history records picked in the statistics dialog. */
public final class StatisticUtils {
    private StatisticUtils() {
    }

    /**
     * Mode 2 gives the average and mode 3 the sum, rounded to scale decimals without trailing
     * zeros. Other modes have no statistic.
     */
    public static String computeStatistic(double[] values, int mode, int scale) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double value : values) {
            // valueOf goes through each double's shortest decimal string, so 0.1 + 0.2 sums to
            // exactly 0.3.
            sum = sum.add(BigDecimal.valueOf(value));
        }
        BigDecimal result;
        if (mode == 3) {
            result = sum;
        } else if (mode == 2) {
            // For values {1, 2, 2} at scale 2 the average is 5/3 = 1.67. An empty array divides by
            // zero and throws ArithmeticException, while its sum is "0".
            result = sum.divide(BigDecimal.valueOf(values.length), scale, RoundingMode.HALF_UP);
        } else {
            throw new IllegalArgumentException("No statistic for mode " + mode);
        }
        // stripTrailingZeros turns 2.00 into 2, and toPlainString keeps a sum of 100 from printing
        // as 1E+2.
        return result.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
