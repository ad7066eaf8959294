/*
 * Works in two passes. parse runs shunting-yard over the text into the postfix list, resolving
 * function names and inserting implicit '*'. evaluate then runs that list on a stack of doubles.
 * parse must run before evaluate, and again after functions or operators change, since evaluate
 * reads only the stored postfix. Custom operators are single characters checked before the
 * built-in symbols, so one can override + or ^. Precedence is 500 for + -, 1000 for * / %, 5000
 * for unary signs and 10000 for ^.
 */
package expression;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import function.MathFunction;
import operator.CustomOperator;

/**
 * Evaluates a formula such as "sqrt(9)+2^(3)!-log10(100)/π": numbers (with an "E" exponent), the
 * constants e, π and pi, + - * / % ^, unary minus and plus, brackets, functions with comma-separated
 * arguments and operators added by the caller. A number, constant or ")" followed by a number,
 * constant, function or "(" multiplies ("2π", "3(4)"). Built-in functions work in radians; a
 * function added under the same name replaces the built-in one.
 */
public final class ExpressionParser {
    /**
     * Every name here gets an anonymous MathFunction from function(); pow takes two arguments, the
     * rest one.
     */
    private static final String BUILT_IN = "sin cos tan cot asin acos atan sinh cosh tanh sqrt cbrt log log2 log10 log1p abs exp expm1 floor ceil signum pow";
    /**
     * Unary signs bind tighter than * and / but looser than ^, so "-2^2" gives -4 (postfix 2 2 ^
     * ~) and "2*-3" gives -6.
     */
    private static final int UNARY = 5000;

    public final String expression;
    public final HashMap<String, MathFunction> functions = new HashMap<>();
    public final HashMap<String, CustomOperator> operators = new HashMap<>();
    // The formula in postfix order: Double, MathFunction, CustomOperator or a one-character String.
    private final List<Object> postfix = new ArrayList<>();

    public ExpressionParser(String expression) {
        this.expression = expression;
    }

    public void addFunction(MathFunction function) {
        functions.put(function.name, function);
    }

    public void addOperator(CustomOperator operator) {
        operators.put(operator.symbol, operator);
    }

    // Converts the formula to postfix order (shunting-yard); throws IllegalArgumentException on a
    // malformed formula. Returns this parser, ready for evaluate().
    public ExpressionParser parse() {
        postfix.clear();
        Deque<Object> stack = new ArrayDeque<>();
        String text = expression;
        boolean operand = false; // true right after a number, constant, ")" or postfix operator
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) i++;
                // An 'E' counts as an exponent only when digits follow, optionally signed: "2E5"
                // reads 200000. In "2E" the E falls to the name branch and throws; lowercase "2e"
                // is 2·e.
                if (i < text.length() && text.charAt(i) == 'E') {
                    int j = i + 1;
                    if (j < text.length() && (text.charAt(j) == '-' || text.charAt(j) == '+')) j++;
                    if (j < text.length() && Character.isDigit(text.charAt(j))) {
                        i = j;
                        while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
                    }
                }
                if (operand) pushOperator("*", stack);
                // Malformed runs such as "1.2.3" make parseDouble throw NumberFormatException,
                // which is an IllegalArgumentException like the parser's own errors.
                postfix.add(Double.parseDouble(text.substring(start, i)));
                operand = true;
            } else if (Character.isLetter(c) || c == 'π') {
                int start = i++;
                // π always stands alone as one character. Other names take letters, digits and '_'
                // but stop at π, so "2pi" and "2π" both read as 2·π.
                if (c != 'π') {
                    while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_') && text.charAt(i) != 'π') i++;
                }
                String name = text.substring(start, i);
                if (operand) pushOperator("*", stack);
                // A name counts as a function only when '(' follows at once. It waits on the stack
                // until its ')' closes, so "sqrt 9" or a bare "sin" throws below.
                if (i < text.length() && text.charAt(i) == '(' && function(name) != null) {
                    stack.push(function(name));
                    operand = false;
                } else if (name.equals("π") || name.equals("pi")) {
                    postfix.add(Math.PI);
                    operand = true;
                } else if (name.equals("e")) {
                    postfix.add(Math.E);
                    operand = true;
                } else {
                    throw new IllegalArgumentException("Unknown function or variable '" + name + "' at " + start);
                }
            } else if (c == '(') {
                // For example, "3(4)" becomes 3 4 * in postfix.
                if (operand) pushOperator("*", stack);
                stack.push("(");
                operand = false;
                i++;
            } else if (c == ')' || c == ',') {
                while (!stack.isEmpty() && !"(".equals(stack.peek())) postfix.add(stack.pop());
                if (stack.isEmpty()) throw new IllegalArgumentException("Mismatched '" + c + "' at " + i);
                if (c == ')') {
                    stack.pop();
                    // The function is emitted after all its arguments: "pow(2,3)" gives 2 3 pow.
                    if (stack.peek() instanceof MathFunction) postfix.add(stack.pop());
                }
                // After ',' operand is false, so a leading '-' in the next argument is read as
                // unary.
                operand = c == ')';
                i++;
            } else if (operators.containsKey(String.valueOf(c))) {
                CustomOperator op = operators.get(String.valueOf(c));
                popWhile(op.precedence, op.leftAssociative, stack);
                stack.push(op);
                // A one-operand, left-associative operator acts as a postfix one like '!', so a
                // number right after it multiplies. Any other custom operator expects an operand
                // next.
                operand = op.operandCount == 1 && op.leftAssociative;
                i++;
            } else if ("+-*/%^".indexOf(c) >= 0) {
                // A sign with no operand before it (at the start, or after '(', ',' or another
                // operator) is unary. It is pushed without popping, since it has no left operand
                // to bind.
                if (!operand && (c == '-' || c == '+')) {
                    stack.push(c == '-' ? "~" : "#"); // unary minus / plus
                } else if (!operand) {
                    // For example, "*3" and "2+*3" fail here.
                    throw new IllegalArgumentException("Missing operand before '" + c + "' at " + i);
                } else {
                    pushOperator(String.valueOf(c), stack);
                }
                operand = false;
                i++;
            } else {
                throw new IllegalArgumentException("Unexpected '" + c + "' at " + i);
            }
        }
        while (!stack.isEmpty()) {
            Object top = stack.pop();
            // An unclosed '(' is caught here; an extra ')' was already caught when it was read.
            if ("(".equals(top)) throw new IllegalArgumentException("Mismatched '('");
            postfix.add(top);
        }
        return this;
    }

    public double evaluate() {
        Deque<Double> values = new ArrayDeque<>();
        for (Object token : postfix) {
            if (token instanceof Double) {
                values.push((Double) token);
            } else if (token instanceof MathFunction) {
                MathFunction f = (MathFunction) token;
                // Arguments come off in written order. Too few throws "Missing operand"; too many
                // leaves extra values, as in "pow(1,2,3)", and fails the count check below.
                values.push(f.apply(pop(values, f.argumentCount)));
            } else if (token instanceof CustomOperator) {
                CustomOperator op = (CustomOperator) token;
                values.push(op.apply(pop(values, op.operandCount)));
            } else {
                String op = (String) token;
                if (op.equals("~") || op.equals("#")) {
                    // Unary plus pops and pushes back its operand, so a missing operand is still
                    // an error.
                    double x = pop(values, 1)[0];
                    values.push(op.equals("~") ? -x : x);
                    continue;
                }
                // pop fills ab left to right, so ab[0] is the left operand: postfix 7 2 - gives 5.
                double[] ab = pop(values, 2);
                switch (op) {
                    case "+": values.push(ab[0] + ab[1]); break;
                    case "-": values.push(ab[0] - ab[1]); break;
                    case "*": values.push(ab[0] * ab[1]); break;
                    // Division and % follow double arithmetic: 1/0 gives Infinity and 5%0 gives
                    // NaN, with no exception.
                    case "/": values.push(ab[0] / ab[1]); break;
                    case "%": values.push(ab[0] % ab[1]); break;
                    // Only "^" reaches the default.
                    default: values.push(Math.pow(ab[0], ab[1]));
                }
            }
        }
        // An empty formula leaves no value and surplus arguments leave extra ones; both are
        // rejected here.
        if (values.size() != 1) throw new IllegalArgumentException("Invalid number of operands in '" + expression + "'");
        return values.pop();
    }

    private MathFunction function(String name) {
        if (functions.containsKey(name)) return functions.get(name);
        // Padding both sides with spaces matches whole words only, so "log" is not found inside
        // "log10".
        if (!(" " + BUILT_IN + " ").contains(" " + name + " ")) return null;
        // A fresh instance is built on every lookup; pow takes two arguments and every other
        // built-in one.
        return new MathFunction(name, name.equals("pow") ? 2 : 1) {
            @Override
            public double apply(double... a) {
                switch (name) {
                    case "sin": return Math.sin(a[0]);
                    case "cos": return Math.cos(a[0]);
                    case "tan": return Math.tan(a[0]);
                    // cot is computed as 1/tan, so at 0 it yields Infinity rather than throwing.
                    case "cot": return 1 / Math.tan(a[0]);
                    case "asin": return Math.asin(a[0]);
                    case "acos": return Math.acos(a[0]);
                    case "atan": return Math.atan(a[0]);
                    case "sinh": return Math.sinh(a[0]);
                    case "cosh": return Math.cosh(a[0]);
                    case "tanh": return Math.tanh(a[0]);
                    case "sqrt": return Math.sqrt(a[0]);
                    case "cbrt": return Math.cbrt(a[0]);
                    case "log": return Math.log(a[0]);
                    // Change of base: log2(8) = ln 8 / ln 2 = 3, within floating-point rounding.
                    case "log2": return Math.log(a[0]) / Math.log(2);
                    case "log10": return Math.log10(a[0]);
                    case "log1p": return Math.log1p(a[0]);
                    case "abs": return Math.abs(a[0]);
                    case "exp": return Math.exp(a[0]);
                    case "expm1": return Math.expm1(a[0]);
                    case "floor": return Math.floor(a[0]);
                    case "ceil": return Math.ceil(a[0]);
                    case "signum": return Math.signum(a[0]);
                    // Only pow reaches the default, since the name check above limits which names
                    // get here.
                    default: return Math.pow(a[0], a[1]);
                }
            }
        };
    }

    private static int precedence(String op) {
        switch (op) {
            case "+": case "-": return 500;
            case "*": case "/": case "%": return 1000;
            case "~": case "#": return UNARY;
            // Any other string reaching here is "^", as "(" never does.
            default: return 10000; // "^"
        }
    }

    private void pushOperator(String op, Deque<Object> stack) {
        // Only '^' is right-associative: "2^3^2" gives 2^(3^2) = 512, while "8-3-2" gives 3.
        popWhile(precedence(op), !op.equals("^"), stack);
        stack.push(op);
    }

    // Moves the operators that bind at least as tightly as the incoming one to the output.
    private void popWhile(int precedence, boolean leftAssociative, Deque<Object> stack) {
        while (!stack.isEmpty()) {
            Object top = stack.peek();
            int topPrecedence;
            if (top instanceof CustomOperator) {
                topPrecedence = ((CustomOperator) top).precedence;
            } else if (top instanceof String && !"(".equals(top)) {
                topPrecedence = precedence((String) top);
            } else {
                // Stops at '(' and at a waiting function, which may leave only when its bracket
                // closes.
                break;
            }
            // Left-associative operators also pop equal precedence; right-associative ones stop at
            // equal and stay above it.
            if (leftAssociative ? precedence > topPrecedence : precedence >= topPrecedence) break;
            postfix.add(stack.pop());
        }
    }

    private static double[] pop(Deque<Double> values, int count) {
        if (values.size() < count) throw new IllegalArgumentException("Missing operand");
        double[] args = new double[count];
        // Filled from the end, since the last argument sits on top of the stack.
        for (int i = count - 1; i >= 0; i--) args[i] = values.pop();
        return args;
    }
}
