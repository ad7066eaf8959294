/*
 * Describes one operator for the expression parser, with its symbol, operand count, associativity,
 * precedence and kind, and evaluates it as the factorial of its first argument.
 */
package operator;

// An operator added to the expression parser. The calculator adds only the postfix factorial "!"
// (one operand, left-associative, binding tighter than "^"); kind is the caller's slot number.
public final class CustomOperator {
    public final String symbol;
    public final int operandCount;
    public final boolean leftAssociative;
    public final int precedence;
    public final int kind;

    public CustomOperator(String symbol, int operandCount, boolean leftAssociative, int precedence, int kind) {
        this.symbol = symbol;
        this.operandCount = operandCount;
        this.leftAssociative = leftAssociative;
        this.precedence = precedence;
        this.kind = kind;
    }

    // n! of a whole number n >= 0; 171! and above overflow to infinity.
    public double apply(double... args) {
        // Only args[0] is read; further arguments are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        double n = args[0];
        // Negative and fractional operands are rejected. NaN is rejected too, since
        // Math.floor(NaN) is NaN and NaN never equals itself.
        if (n < 0 || n != Math.floor(n)) {
            throw new IllegalArgumentException("The operand of the factorial must be a whole number of at least 0");
        }
        double result = 1;
        // Starting at 2 keeps 0! and 1! at 1; for n = 4 the loop gives 1·2·3·4 = 24. Stopping once
        // the product is infinite means a huge n such as 1e10 ends at i = 171 instead of counting
        // up to n.
        for (int i = 2; i <= n && result != Double.POSITIVE_INFINITY; i++) {
            result *= i;
        }
        return result;
    }
}
