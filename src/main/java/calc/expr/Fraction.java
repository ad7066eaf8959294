/*
 * Evaluates arithmetic expressions over +, -, *, / and parentheses, either exactly as a LaTeX
 * mixed number or as a LaTeX rendering of the expression itself. Both entry points first run
 * normalizeExpression, which trims one trailing operator or '=', closes open parentheses and
 * rewrites decimals as parenthesized integer fractions. They then convert with toPostfix, a
 * shunting-yard pass, and walk the postfix list with a stack. evaluateToLatex keeps each value as
 * a numerator/denominator pair combined in BigInteger and shrunk by reduceExact, while toLatex
 * stacks LaTeX strings instead. Fraction instances are plain mutable holders and are not reduced
 * on construction.
 */
package calc.expr;

import app.util.CollectionUtils;

import app.util.ButtonStateHelper;

import app.storage.ExpressionCalc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public final class Fraction {
    /**
     * Boxed, and null until set when the no-argument constructor is used; no sign or zero rule is
     * enforced.
     */
    public Long denominator;
    public Long numerator;

    public Fraction(Long numerator, Long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * For "1/2+1/3" the postfix list 1 2 / 1 3 / + yields 1/2 and 1/3, then (1*3+2*1)/(2*3) = 5/6,
     * returned as \frac{5}{6}.
     */
    public static String evaluateToLatex(String str) {
        String normalizeExpression = normalizeExpression(str);
        if (normalizeExpression.length() == 0) {
            return "";
        }
        ArrayList postfix = toPostfix(normalizeExpression);
        Fraction fraction = null;
        if (postfix.size() != 0) {
            Stack stack = new Stack();
            Iterator it = postfix.iterator();
            while (it.hasNext()) {
                String token = (String) it.next();
                if (!isOperator(token)) {
                    Fraction operand = new Fraction();
                    double parseDouble = Double.parseDouble(token);
                    int countDecimalPlaces = countDecimalPlaces(parseDouble);
                    // An operand with more than 10 decimal places is handed to
                    // math.DecimalFraction; others become digits over a power of ten, e.g. 2.5
                    // becomes 25/10.
                    if (countDecimalPlaces > 10) {
                        math.DecimalFraction decimalFraction = new math.DecimalFraction(parseDouble);
                        operand.numerator = decimalFraction.numerator.longValue();
                        operand.denominator = decimalFraction.denominator.longValue();
                    } else {
                        operand.numerator = (long) (parseDouble * powerOfTen(countDecimalPlaces));
                        operand.denominator = powerOfTen(countDecimalPlaces);
                    }
                    stack.push(operand);
                } else if (isOperator(token)) {
                    // The right operand is on top in postfix, so it is popped first; the order
                    // matters for - and /. Too few operands makes Stack.pop throw
                    // EmptyStackException.
                    Fraction right = (Fraction) stack.pop();
                    Fraction left = (Fraction) stack.pop();
                    // Cross products are taken in BigInteger so they cannot wrap before
                    // reduceExact divides out the common factor.
                    BigInteger a = BigInteger.valueOf(left.numerator.longValue());
                    BigInteger b = BigInteger.valueOf(left.denominator.longValue());
                    BigInteger c = BigInteger.valueOf(right.numerator.longValue());
                    BigInteger d = BigInteger.valueOf(right.denominator.longValue());
                    switch (token) {
                        case "+":
                            stack.push(reduceExact(a.multiply(d).add(b.multiply(c)), b.multiply(d)));
                            break;
                        case "-":
                            stack.push(reduceExact(a.multiply(d).subtract(b.multiply(c)), b.multiply(d)));
                            break;
                        case "*":
                            stack.push(reduceExact(a.multiply(c), b.multiply(d)));
                            break;
                        case "/":
                            // Division multiplies by the reciprocal; a zero divisor yields
                            // denominator 0, e.g. 1/0 stays 1/0 and the whole-part division below
                            // throws ArithmeticException.
                            stack.push(reduceExact(a.multiply(d), b.multiply(c)));
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid operator: ".concat(token));
                    }
                }
            }
            // Only the top value is taken; anything left below it is ignored.
            fraction = (Fraction) stack.pop();
        }
        // Null only when the postfix list was empty.
        if (fraction == null) {
            return "";
        }
        long resultNumerator = fraction.numerator.longValue();
        long resultDenominator = fraction.denominator.longValue();
        if (resultNumerator == 0) {
            return "0";
        }
        // Either part may be negative, e.g. 1 divided by -2 leaves 1/-2; the sign is taken from
        // both and only the magnitudes are formatted.
        boolean negative = Long.signum(resultNumerator) * Long.signum(resultDenominator) < 0;
        // A lone operand such as 2.5 reaches here as 25/10 without passing reduceExact, so reduce
        // is still needed: it becomes 5/2.
        Fraction reduced = reduce(new Fraction(Long.valueOf(Math.abs(resultNumerator)), Long.valueOf(Math.abs(resultDenominator))));
        long reducedNumerator = reduced.numerator.longValue();
        long reducedDenominator = reduced.denominator.longValue();
        // Proper fractions print without a whole part, e.g. 5/6 gives \frac{5}{6}.
        if (reducedNumerator < reducedDenominator) {
            Object[] args = new Object[2];
            args[0] = Long.valueOf(reducedNumerator);
            args[1] = Long.valueOf(reducedDenominator);
            return String.format(negative ? "{-}\\frac{%s}{%s}" : "\\frac{%s}{%s}", args);
        }
        // Improper: 7/2 gives whole 3, remainder 1 and "{3}\frac{1}{2}"; 8/2, already 4/1, gives
        // "{4}"; the minus sign goes inside the whole-part braces.
        long whole = reducedNumerator / reducedDenominator;
        long remainder = reducedNumerator % reducedDenominator;
        if (remainder != 0) {
            return String.format(negative ? "{-%s}\\frac{%s}{%s}" : "{%s}\\frac{%s}{%s}", Long.valueOf(whole), Long.valueOf(remainder), Long.valueOf(reducedDenominator));
        }
        Object[] wholeArgs = new Object[1];
        wholeArgs[0] = Long.valueOf(whole);
        return String.format(negative ? "{-%s}" : "{%s}", wholeArgs);
    }

    /**
     * Counts digits after the '.' (char 46) in the plain form of Double.toString's value, so an
     * exponent such as 1.2E-4 is written out first. A whole value such as 2.0 gives 0.
     */
    public static int countDecimalPlaces(double d) {
        String text = BigDecimal.valueOf(d).toPlainString();
        int indexOf = text.indexOf(46);
        if (indexOf == -1) {
            return 0;
        }
        int places = (text.length() - indexOf) - 1;
        // Trailing zeros come from the plain form, e.g. 1.0E-5 is written 0.000010 and counts 5
        // places.
        while (places > 0 && text.charAt(indexOf + places) == '0') {
            places--;
        }
        return places;
    }

    /**
     * Euclid on the signed values: for 6/4 the loop runs 6,4 then 4,2 then 2,0 and yields 3/2.
     * With negative inputs the gcd's sign can flip both parts, e.g. -6/4 gives 3/-2;
     * evaluateToLatex passes only magnitudes.
     */
    public static Fraction reduce(Fraction fraction) {
        long current = fraction.numerator.longValue();
        long next = fraction.denominator.longValue();
        long gcd;
        // Euclid's algorithm
        while (true) {
            gcd = current;
            current = next;
            if (current == 0) {
                break;
            }
            next = gcd % current;
        }
        return gcd != 0 ? new Fraction(Long.valueOf(fraction.numerator.longValue() / gcd), Long.valueOf(fraction.denominator.longValue() / gcd)) : new Fraction(fraction.numerator, fraction.denominator);
    }

    /**
     * Reduces a result computed exactly, so a product that passes the long range before reduction
     * (ten-place decimals multiply to a 10^20 denominator) no longer wraps. Only a reduced part
     * that still does not fit a long throws ArithmeticException.
     */
    public static Fraction reduceExact(BigInteger numerator, BigInteger denominator) {
        // BigInteger.gcd is non-negative, so dividing keeps each sign; a negative denominator
        // survives and is handled by the sign test in evaluateToLatex.
        BigInteger gcd = numerator.gcd(denominator);
        // Only 0/0 gives a gcd of 0. It is kept unchanged, as reduce does.
        if (gcd.signum() != 0) {
            numerator = numerator.divide(gcd);
            denominator = denominator.divide(gcd);
        }
        return new Fraction(Long.valueOf(numerator.longValueExact()), Long.valueOf(denominator.longValueExact()));
    }

    /**
     * Matches only single-character tokens, so the regex splits in normalizeExpression and
     * toPostfix must isolate each operator.
     */
    public static boolean isOperator(String str) {
        return "+".equals(str) || "-".equals(str) || "*".equals(str) || "/".equals(str);
    }

    /**
     * For ".5+(1", if convertPercent leaves it as is: "0.5+(1" gets ")" appended and 0.5 becomes
     * "(5/10)", giving "(5/10)+(1)".
     */
    public static String normalizeExpression(String str) {
        if (str.startsWith(".")) {
            str = "0".concat(str);
        }
        String converted = ExpressionCalc.convertPercent(str);
        // Only one trailing character is removed, and only one branch runs, so "1+=" keeps its
        // "+".
        if (converted.endsWith("-") || converted.endsWith("+") || converted.endsWith("*") || converted.endsWith("/") || converted.endsWith("(")) {
            StringBuilder trimmed = new StringBuilder(converted);
            trimmed.delete(trimmed.length() - 1, trimmed.length());
            converted = trimmed.toString();
        } else if (converted.endsWith("=")) {
            StringBuilder trimmed = new StringBuilder(converted);
            trimmed.delete(trimmed.length() - 1, trimmed.length());
            converted = trimmed.toString();
        }
        StringBuilder builder = new StringBuilder(converted);
        // close each parenthesis opened in the input; drop one char for each one it closes itself
        for (char c : converted.toCharArray()) {
            // Counts parentheses in the converted, trimmed text that the builder starts from.
            if (c == '(') {
                builder.append(')');
            }
            if (c == ')') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        String balanced = builder.toString();
        builder.setLength(0);
        // rewrite every decimal number as a parenthesized fraction
        for (String part : balanced.split("(?=[-+*/()])|(?<=[-+*/()])")) {
            if (part.contains(".")) {
                builder.append("(");
                double parseDouble = Double.parseDouble(part);
                int countDecimalPlaces = countDecimalPlaces(parseDouble);
                if (countDecimalPlaces > 10) {
                    math.DecimalFraction decimalFraction = new math.DecimalFraction(parseDouble);
                    part = decimalFraction.numerator.longValue() + "/" + decimalFraction.denominator.longValue();
                } else {
                    // Math.round, not a cast, keeps products like 0.29*100 = 28.999999999999996 at
                    // 29.
                    part = Math.round(parseDouble * powerOfTen(countDecimalPlaces)) + "/" + powerOfTen(countDecimalPlaces);
                }
                builder.append(part);
                builder.append(")");
            } else {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Callers pass at most 10, larger counts going to math.DecimalFraction, so the result stays
     * within long.
     */
    public static long powerOfTen(int i) {
        long result = 1;
        for (int count = 0; count < i; count++) {
            result *= 10;
        }
        return result;
    }

    /**
     * Builds LaTeX from the postfix list: each binary step is assembled from '{', left, '}', the
     * operator, '{', right and '}', with * shown as \times and / as \frac. For "1+2*3" the postfix
     * 1 2 3 * + first joins 2 and 3 with \times, then joins 1 to that with +.
     */
    public static String toLatex(String str) {
        String normalizeExpression = normalizeExpression(str);
        if (normalizeExpression.length() == 0) {
            return "";
        }
        ArrayList postfix = toPostfix(normalizeExpression);
        postfix.toString();
        Stack stack = new Stack();
        Iterator it = postfix.iterator();
        while (it.hasNext()) {
            String token = (String) it.next();
            if (!isOperator(token)) {
                stack.push(token);
                continue;
            }
            String latexOperator;
            switch (token) {
                case "*": {
                    String right = (String) stack.pop();
                    String left = (String) stack.pop();
                    // Any operand text holding + or -, including a negative number, is wrapped in
                    // \left( \right) because the strings carry no precedence of their own.
                    if (left.contains("+") || left.contains("-")) {
                        left = CollectionUtils.concat3("\\left(", left, "\\right)");
                    }
                    if (right.contains("+") || right.contains("-")) {
                        right = CollectionUtils.concat3("\\left(", right, "\\right)");
                    }
                    // Both operands go back so the shared code below can pop right, then left.
                    stack.push(left);
                    stack.push(right);
                    latexOperator = "\\times";
                    break;
                }
                case "+":
                    latexOperator = "+";
                    break;
                case "-": {
                    String right = (String) stack.pop();
                    // Only the right side of a subtraction needs brackets: 1-(2+3) must not read
                    // as 1-2+3.
                    if (right.contains("+") || right.contains("-")) {
                        right = CollectionUtils.concat3("\\left(", right, "\\right)");
                    }
                    stack.push(right);
                    latexOperator = "-";
                    break;
                }
                case "/": {
                    String divisor = (String) stack.pop();
                    // The fraction body {num}{den} is pushed whole; the shared code then pops it
                    // as operand and prefixes \frac.
                    stack.push(CollectionUtils.concat5("{", (String) stack.pop(), "}{", divisor, "}"));
                    latexOperator = "\\frac";
                    break;
                }
                default:
                    throw new IllegalArgumentException("Invalid token: ".concat(token));
            }
            // The right operand, or for / the prepared fraction body.
            String operand = (String) stack.pop();
            if ("\\frac".equals(latexOperator)) {
                stack.push(latexOperator + operand);
                continue;
            }
            stack.push(ButtonStateHelper.concatToBuilder("{", (String) stack.pop(), "}", latexOperator, "{").append(operand).append("}").toString());
        }
        // An expression with no tokens leaves the stack empty and yields "".
        return stack.empty() ? "" : (String) stack.pop();
    }

    /**
     * Shunting-yard: * and / rank 2, + and - rank 1, and equal ranks pop first, making operators
     * left-associative; "1-2+3" gives 1 2 - 3 +.
     */
    public static ArrayList toPostfix(String str) {
        ArrayList output = new ArrayList();
        String[] split = str.split("(?=[-+*/()])|(?<=[-+*/()])");
        Stack stack = new Stack();
        for (String token : split) {
            if (isOperator(token) || "(".equals(token) || ")".equals(token)) {
                if ("(".equals(token)) {
                    stack.push(token);
                } else if (isOperator(token)) {
                    // move operators of equal or higher precedence to the output first
                    while (isOperator(token)) {
                        if (!stack.empty() && !"(".equals(stack.peek())) {
                            int precedence;
                            switch (token) {
                                case "*":
                                case "/":
                                    precedence = 2;
                                    break;
                                case "+":
                                case "-":
                                    precedence = 1;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Invalid operator: ".concat(token));
                            }
                            String top = (String) stack.peek();
                            int topPrecedence;
                            switch (top) {
                                case "*":
                                case "/":
                                    topPrecedence = 2;
                                    break;
                                case "+":
                                case "-":
                                    topPrecedence = 1;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Invalid operator: ".concat(top));
                            }
                            if (precedence <= topPrecedence) {
                                output.add((String) stack.pop());
                                continue;
                            }
                        }
                        stack.push(token);
                        break;
                    }
                } else if (")".equals(token)) {
                    // Pops back to the matching '('; with no '(' on the stack, peek throws
                    // EmptyStackException.
                    while (!"(".equals(stack.peek())) {
                        output.add((String) stack.pop());
                    }
                    stack.pop();
                }
            } else {
                // Numbers and any other non-operator token pass straight to output.
                output.add(token);
            }
        }
        // Leftover operators are flushed in stack order; a '(' still open here throws.
        while (!stack.empty()) {
            if ("(".equals(stack.peek())) {
                throw new IllegalArgumentException("Unmatched left parenthesis");
            }
            output.add((String) stack.pop());
        }
        return output;
    }

    @Override
    public String toString() {
        // Prints e.g. "5/6", with the fields shown as stored and not reduced.
        return String.format("%d/%d", this.numerator, this.denominator);
    }

    /**
     * Leaves both fields null; evaluateToLatex assigns them right after construction.
     */
    public Fraction() {
    }
}
