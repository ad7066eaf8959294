/*
 * Divides doubles through BigDecimal so decimal unit factors give exact quotients.
 */
package math;

import java.math.BigDecimal;
import java.math.MathContext;

// Division for the unit converters.
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * a ÷ b computed on the decimal forms, so unit factors divide exactly: 1000 ÷ 0.001 gives
     * 1000000 rather than 999999.9999999999. Thirty-four significant digits are kept before the result
     * goes back to a double. A zero divisor follows double division (infinity or NaN).
     */
    public static double safeDivide(double a, double b) {
        // BigDecimal cannot hold NaN or infinity and throws on a zero divisor, so these cases keep
        // plain double division.
        if (b == 0 || Double.isNaN(a) || Double.isInfinite(a) || Double.isInfinite(b) || Double.isNaN(b)) {
            return a / b;
        }
        // String.valueOf gives the short decimal form, so 0.001 becomes exactly 0.001, not its
        // binary expansion.
        return new BigDecimal(String.valueOf(a)).divide(new BigDecimal(String.valueOf(b)), MathContext.DECIMAL128).doubleValue();
    }
}
