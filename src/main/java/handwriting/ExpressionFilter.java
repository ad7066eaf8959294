/*
 * Classifies recognized handwriting texts with two regular expressions, the kind set at
 * construction choosing the test.
 */
package handwriting;

import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Sorts the texts read from handwriting (already mapped to calculator symbols). Kind 0 keeps a
 * text made only of calculator symbols; kind 1 keeps a real expression (an operator between two
 * numbers), kind 2 a text that is not one (a single number), so expressions are offered first.
 */
public final class ExpressionFilter implements Predicate<String> {
    private static final Pattern SYMBOLS = Pattern.compile("[0-9.+\\-×÷*/()%=]+");
    /**
     * Needs a number end, an operator, then a number start: "12+3" and "(2)×4" match, while "-5"
     * does not, since nothing precedes its minus.
     */
    private static final Pattern EXPRESSION = Pattern.compile(".*[0-9).%][+\\-×÷*/][(0-9.].*");

    public final int kind;

    public ExpressionFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(String text) {
        switch (kind) {
            case 0:
                // A null or empty text is rejected, since the pattern needs at least one symbol.
                return text != null && SYMBOLS.matcher(text).matches();
            case 1:
                return EXPRESSION.matcher(text).matches();
            default:
                return !EXPRESSION.matcher(text).matches();
        }
    }
}
