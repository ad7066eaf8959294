/*
 * Evaluates an infix expression string in three passes. A character scan splits it into number,
 * word and single-character tokens. Unary minus and NOT are then rewritten as binary operations on
 * 0 inside added parentheses. Finally, a shunting-yard pass produces reverse Polish notation,
 * which is evaluated on a string stack, with + - * / done in BigDecimal and the bitwise words on
 * longs. The result is rounded and trimmed for display, and setOnce, an RxJava single-assignment
 * helper, shares no state with the evaluator.
 */
package app.layout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.disposables.Disposable;
import app.util.CollectionUtils;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

// Evaluates infix arithmetic and bitwise expressions and formats the result.
public abstract class ExpressionEvaluator {
    // Tokenizes the expression, converts it to reverse Polish notation and evaluates it.
    public static String evaluate(String expression)
    {
        char[] tempTokens;
        ArrayList<String> tokenList = new ArrayList<String>();
        StringBuilder token = new StringBuilder();
        String [] tokens = null;
        //check for infinity case
        if (expression.equals("Infinity")) {
            expression = "1.0/0.0";
        }

        // Every character not handled by the number or word branches, including whitespace,
        // becomes its own one-character token.
        tempTokens = expression.toCharArray();

        for(int i = 0; i < tempTokens.length; i++) {

            //used to build number tokens from digits, '.' and the exponent 'E'
            if(Character.isDigit(tempTokens[i]) ||
                    (tempTokens[i] == '.') ||
                    (tempTokens[i] == 'E')) {
                if(token.length() > 0) {
                    // A digit arriving after a word such as << or AND flushes the word first. A
                    // token already ending in a digit, '.', 'E' or '-' keeps growing, which keeps
                    // 1.5E-3 whole. Example: 1<<3 yields the tokens 1, <<, 3.
                    if (!Pattern.matches(".*[-E.0-9]$", token.toString())) {
                        tokenList.add(token.toString());
                        token.delete(0,token.length());
                    }
                }
                token.append(tempTokens[i]);
                // Numbers are flushed here at the end of input, since no following character will
                // do it.
                if (i == tempTokens.length - 1) {
                    if(token.length() > 0) {
                        tokenList.add(token.toString());
                        token.delete(0, token.length());
                    }
                }
            }
            //used to build tokens from word strings
            else if (((Character.isLowerCase(tempTokens[i])) ||
                    (Character.isUpperCase(tempTokens[i]))) ||
                    (tempTokens[i] == '>') ||
                    (tempTokens[i] == '<')) {
                // reset of token sequence
                if ((token.length() > 0) &&
                        !(tempTokens[i] == 'E')) {
                    // A letter or angle bracket after a number ends the number, so 3AND5 splits
                    // into 3, AND, 5.
                    if (Pattern.matches(".*[0-9]$", token.toString())) {
                        tokenList.add(token.toString());
                        token.delete(0, token.length());
                    }
                }
                // add to token sequence
                token.append(tempTokens[i]);
            }
            else {
                if (token.length() > 0) {
                    // A minus right after an exponent marker belongs to the number, e.g. 2E-4; any
                    // other operator or bracket flushes the pending token and is added alone.
                    if ((token.toString().endsWith("E")) &&
                            (tempTokens[i] == '-')) {
                       token.append(tempTokens[i]);
                    }
                    else {
                        tokenList.add(token.toString());
                        token.delete(0, token.length());
                        tokenList.add(String.valueOf(tempTokens[i]));
                    }
                }
                else {
                    tokenList.add(String.valueOf(tempTokens[i]));
                }
            }
        }

        // create negative term brackets for terms preceeded by a negative sign
        LinkedList<String> copyList = new LinkedList<String>(tokenList);
        int newgroupcount = 0;

        for (int i =0; i < tokenList.size(); i++ ) {
            if (tokenList.get(i).equals("-")) {
                if (i == 0) {
                    // Inserting 0 and then ( at the same index leaves (, 0 ahead of the minus, and
                    // ) goes four places later, just after the one following token. newgroupcount
                    // shifts later indexes by the three insertions. Example: -5*2 becomes ( 0 - 5
                    // ) * 2.
                    copyList.add(i+newgroupcount,"0");
                    copyList.add(i+newgroupcount, "(");
                    copyList.add(i+newgroupcount+4, ")");
                    newgroupcount = newgroupcount + 3;
                }
                else if (Pattern.matches(".*[-DTR(+/*]$", tokenList.get(i-1))) {
                    copyList.add(i+newgroupcount,"0");
                    copyList.add(i+newgroupcount, "(");
                    copyList.add(i+newgroupcount+4, ")");
                    newgroupcount = newgroupcount + 3;
                }
            }
        }

        // create logical bitwise NOT negative bracket groups for terms preceeded by NOT
        tokenList = new ArrayList<String>(copyList);
        newgroupcount = 0;

        for (int i =0; i < tokenList.size(); i++ ) {
            if ("NOT".equals(tokenList.get(i))) {
                if (i == 0) {
                    // NOT gets the same rewrite, so NOT5 becomes ( 0 NOT 5 ) and is evaluated as a
                    // binary operator whose left operand 0 is ignored.
                    copyList.add(i+newgroupcount,"0");
                    copyList.add(i+newgroupcount, "(");
                    copyList.add(i+newgroupcount+4, ")");
                    newgroupcount = newgroupcount + 3;
                }
                else if (Pattern.matches(".*[-DTR(+/*]$", tokenList.get(i-1))) {
                    copyList.add(i+newgroupcount,"0");
                    copyList.add(i+newgroupcount, "(");
                    copyList.add(i+newgroupcount+4, ")");
                    newgroupcount = newgroupcount + 3;
                }
            }
        }

        tokens = copyList.toArray(new String[copyList.size()]);

        Stack<String> operandValues = new Stack<String>();
        Stack<String> operatorValues = new Stack<String>();
        ArrayList<String> revPolish = new ArrayList<String>();

        // convert the tokens to reverse Polish notation with the "shunting yard" algorithm

        for (String token1 : tokens) {
            if(isOperator(token1) || (token1.equals("(")) || (token1.equals(")"))) {
                // Opening brackets always go on the operator stack and act as a barrier for the
                // precedence loop.
                if (token1.equals("(")) {
                    operatorValues.push(token1);
                }
                else if (isOperator(token1)){
                    // Pops stacked operators of equal or higher precedence to the output, so
                    // operators of one level associate left, then pushes token1 and breaks.
                    // Precedence is 2 for * and /, 1 for + and -, 0 for shifts, AND, OR and XOR,
                    // and -1 for NOT. Example: 2-3+4 gives 2 3 - 4 +.
                    while (isOperator(token1)) {
                        int o1, o2;
                        if (!operatorValues.empty() && !operatorValues.peek().equals("(")) {
                            switch (operatorValues.peek()) {
                                case "*":
                                case "/":
                                    o1 = 2;
                                    break;
                                case "+":
                                case "-":
                                    o1 = 1;
                                    break;
                                case ">>":
                                case "<<":
                                case "OR":
                                case "XOR":
                                case "AND":
                                    o1 = 0;
                                    break;
                                default:
                                    o1 = -1;
                                    break;
                            }
                            switch (token1) {
                                case "*":
                                case "/":
                                    o2 = 2;
                                    break;
                                case "+":
                                case "-":
                                    o2 = 1;
                                    break;
                                case ">>":
                                case "<<":
                                case "OR":
                                case "XOR":
                                case "AND":
                                    o2 = 0;
                                    break;
                                default:
                                    o2 = -1;
                                    break;
                            }
                            if (o1 >= o2) {revPolish.add(operatorValues.pop());
                            }
                            else {operatorValues.push(token1);
                                break;
                            }
                        }
                        else {
                            operatorValues.push(token1);
                            break;
                        }
                    }
                }
                else if (token1.equals(")")) {
                    // Pops down to the matching ( and discards it; with no ( on the stack,
                    // Stack.peek throws EmptyStackException.
                    while(!operatorValues.peek().equals("(")) {
                        revPolish.add(operatorValues.pop());
                    }
                    operatorValues.pop();
                }
            }
            else {
                revPolish.add(token1);
            }
        }


        while(!operatorValues.empty()) {
            revPolish.add(operatorValues.pop());
        }

        for (int i = 0; i < revPolish.size(); i++) {
            if (isOperator(revPolish.get(i)) || isBitwiseOperator(revPolish.get(i))) {
                if (isOperator(revPolish.get(i)) && (!isBitwiseOperator(revPolish.get(i)))) {
                    // The first pop is the right operand, so 7 2 - gives 7 - 2 = 5; each result is
                    // pushed back as a double string.
                    String pop1 = operandValues.pop();
                    String pop2 = operandValues.pop();
                    BigDecimal bigVal1 = new BigDecimal(pop1);
                    BigDecimal bigVal2 = new BigDecimal(pop2);
                    double t;

                    switch (revPolish.get(i)) {

                        case "*":
                            t = bigVal2.multiply(bigVal1).doubleValue();
                            break;

                        case "+":
                            t = bigVal2.add(bigVal1).doubleValue();
                            break;

                        case "-":
                            t = bigVal2.subtract(bigVal1).doubleValue();
                            break;

                        case "/":
                            // Division keeps 15 decimal places with HALF_UP rounding, so 1/3 gives
                            // 0.333333333333333 before conversion to double.
                            t = bigVal2.divide(bigVal1, 15, RoundingMode.HALF_UP).doubleValue();
                            break;

                        default:
                            t = -1.0;
                            break;
                    }
                    operandValues.push(String.valueOf(t));

                } else if (isBitwiseOperator(revPolish.get(i))) {
                    // Bitwise operands are parsed as doubles and truncated to long, so 5.9AND3
                    // uses 5 and 3. The shift count is cast to int, and Java uses only its low six
                    // bits for a long shift.
                    long pop1 = (long) Double.parseDouble(operandValues.pop());
                    long pop2 = (long) Double.parseDouble(operandValues.pop());
                    long t;
                    switch (revPolish.get(i)) {
                        case "<<":
                            t = pop2 << (int) pop1;
                            break;

                        case ">>":
                            t = pop2 >> (int) pop1;
                            break;

                        case "OR":
                            t = pop2 | pop1;
                            break;

                        case "AND":
                            t = pop2 & pop1;
                            break;

                        case "NOT":
                            // NOT takes only the right operand; the 0 inserted earlier is popped
                            // into pop2 and dropped.
                            t = ~pop1;
                            break;

                        case "XOR":
                            t = pop2 ^ pop1;
                            break;

                        default:
                            t = -1L;
                            break;
                    }
                    operandValues.push(String.valueOf(t));
                }
            } else {
                operandValues.push(revPolish.get(i));
            }
        }

        String tempStr = operandValues.pop();
        BigDecimal bigDecimal;

        if (tempStr.equals("Infinity")) {
            tempStr = "\u221e";
        }
        else {
            // Rounds to 12 decimal places and prints whole numbers without a fraction, so 6/3
            // returns 2 rather than 2.0.
            tempStr = String.valueOf(BigDecimal.valueOf(Double.parseDouble(tempStr)).setScale(12, RoundingMode.HALF_UP).doubleValue());
            if (((double)Math.round(Double.parseDouble(tempStr)) - Double.parseDouble(tempStr)) == 0) {
                tempStr = String.valueOf((long) Double.parseDouble(tempStr));
            }
            else {
                bigDecimal = new BigDecimal(tempStr);
                // BigDecimal.toString writes small values in plain form where Double does not, and
                // the trailing zeros it adds are then stripped: 1.0E-5 becomes 0.000010 and then
                // 0.00001.
                tempStr = bigDecimal.toString();

                if ((tempStr.indexOf(".") > 0) &&
                        (!tempStr.contains("E")) && (!tempStr.contains("e"))) {
                    tempStr = tempStr.replaceAll("0+?$", "");
                    tempStr = tempStr.replaceAll("[.]$", "");
                }
            }
        }


        return tempStr;
    }


    /**
     * NOT, AND, OR, XOR, >> and << are also accepted by isOperator; this narrower test sends them
     * to long arithmetic instead of BigDecimal.
     */
    public static boolean isBitwiseOperator(String token) {
        return "NOT".equals(token)
                || "AND".equals(token)
                || "OR".equals(token)
                || "XOR".equals(token)
                || ">>".equals(token)
                || "<<".equals(token);
    }

    /**
     * Used by the shunting-yard pass to tell operators from operands and brackets; any token not
     * matched here is pushed as an operand.
     */
    public static boolean isOperator(String token) {
        return    (token.equals("-"))
                || (token.equals("+"))
                || (token.equals("*"))
                || (token.equals("/"))
                || "NOT".equals(token)
                || "AND".equals(token)
                || "OR".equals(token)
                || "XOR".equals(token)
                || ">>".equals(token)
                || "<<".equals(token);
    }
    /**
     * Atomically sets the field to next if it is still empty. Otherwise disposes next and,
     * unless the field was already disposed, reports a duplicate subscription.
     *
     * @param field     the target AtomicReference field
     * @param next      the handle to set on it atomically
     * @param clazz     the subscriber class named in the report
     */
    public static  void setOnce(AtomicReference field, Disposable next, Class clazz  ) {
        // Retries the compare-and-set only while the field still reads null, so a value cleared
        // between the two reads is retried; once another handle is present, the loop ends.
        do {
            if (field.compareAndSet(null, next)) {
                return;
            }
        } while (field.get() == null);
        next.dispose();
        // A field holding the DISPOSED marker means the target was already disposed, so the
        // rejected handle is dropped without reporting an error.
        if (field.get() != DisposableHelper.DISPOSED) {
            String name = clazz.getName();
            RxJavaPlugins.onError(new ProtocolViolationException(CollectionUtils.concat("It is not allowed to subscribe with a(n) ", name,
                    " multiple times. Please create a fresh instance of ", name,
                    " and subscribe that to the target source instead.")));
        }
    }
}
