/*
 * Evaluates formula text with a degree-based Sin and a custom ! operator added, together with
 * precedence and π.
 */
package com.example.simplecalculate.ui.activity;

import static org.junit.Assert.assertEquals;

import expression.ExpressionParser;
import operator.CustomOperator;
import org.junit.Test;

/** Jobs 5 and 6: the scientific page's formula text evaluated with degree functions and n!. */
public class ScientificFunctionTest {
    @Test
    public void evaluatesDegreeFunctionsFactorialAndPrecedence() {
        ExpressionParser parser = new ExpressionParser("Sin(30)+3!*2-2^(3)+sqrt(9)+log10(100)");
        parser.addFunction(new ScientificFunction("Sin", 1, 8));
        parser.addOperator(new CustomOperator("!", 1, true, 10001, 9));
        // Sin(30) is 0.5 in degrees, so 0.5 + 12 - 8 + 3 + 2 = 9.5; -2^2 gives -4 because the
        // power binds before negation.
        assertEquals(0.5 + 12 - 8 + 3 + 2, parser.parse().evaluate(), 1e-9);
        assertEquals(-4, new ExpressionParser("-2^2").parse().evaluate(), 0);
        assertEquals(2 * Math.PI, new ExpressionParser("2π").parse().evaluate(), 1e-12);
    }
}
