/*
 * Approximates a double by a fraction, keeping the last continued-fraction convergent whose
 * denominator is within the bound.
 */
package math;

/**
 * A decimal such as 0.3333333333333333 written as the closest fraction whose denominator stays at
 * most 10^10 (here 1/3), found by continued fractions. Used for decimals with more places than a
 * power of ten can scale.
 */
public final class DecimalFraction {
    private static final long MAX_DENOMINATOR = 10_000_000_000L;

    public final Long numerator;
    public final Long denominator;

    public DecimalFraction(double value) {
        // Convergents h/k of the continued fraction of value, stopping before k passes the bound
        // or once the fraction equals the double.
        long h0 = 0, h1 = 1, k0 = 1, k1 = 0;
        double rest = value;
        for (int i = 0; i < 64; i++) {
            long a = (long) Math.floor(rest);
            long h2 = a * h1 + h0;
            long k2 = a * k1 + k0;
            // k2 <= 0 also catches a denominator that overflowed long.
            if (k2 > MAX_DENOMINATOR || k2 <= 0) {
                break;
            }
            h0 = h1;
            h1 = h2;
            k0 = k1;
            k1 = k2;
            double fractional = rest - a;
            // For 0.75 the terms are 0, 1 and 3, giving 0/1, 1/1 and 3/4; 3/4 equals the double,
            // so the loop stops there.
            if ((double) h1 / k1 == value || fractional == 0) {
                break;
            }
            rest = 1 / fractional;
        }
        numerator = h1;
        denominator = k1;
    }
}
