/*
 * Evaluates recognised text and compares the returned string: integer results have no decimal
 * point and fractions are written in decimal.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Handwriting job: the recognised expression is evaluated with operator precedence. */
public class ExpressionEvaluatorTest {
    @Test
    public void evaluatesRecognisedExpression() {
        assertEquals("14", ExpressionEvaluator.evaluate("2+3*4"));
        // 5/2 giving 2.5 shows that division is not integer division.
        assertEquals("2.5", ExpressionEvaluator.evaluate("5/2"));
    }

    @Test
    public void notAfterUnaryMinusIsGroupedInPlace() {
        assertEquals("-2", ExpressionEvaluator.evaluate("-1+NOT0"));  // (0-1) + ~0
    }
}
