/*
 * Builds and edits calculator expression strings, and formats numeric results. Key tokens are
 * appended or inserted, inputs that would make no arithmetic sense are dropped, whole tokens are
 * backspaced across two parallel buffers, percent signs become divisions by 100, and results are
 * rounded and shown with digit grouping or Chinese numerals. Each instance holds a kind and an
 * expression string. The expression doubles as the last result: empty buffers are seeded from it,
 * and roundToScale writes rounded results back into it. Two methods rewrite the expression as
 * Python source, turning show() calls into code that collects HTML or PNG output.
 */
package app.storage;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import app.view.ActionHandler;

import com.example.simplecalculate.data.CalculateConstants;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.CollectionUtils;
import app.layout.DeviceUiUtils;
import calc.expr.ChineseAmount;
import app.logging.Logger2;

/**
 * Static members are pure string helpers, apart from stripLastToken, which edits two handlers'
 * builders. Instance members read and write the single mutable expression field.
 */
public final class ExpressionCalc {

    /**
     * Set to 0, 1 or 2 by the constructor used, and read only by toString. Kind 1 and any other
     * value fall to Object's default there.
     */
    public final int kind;

    /**
     * Holds the current expression or the last rounded result. appendToken and insertTokenAt put
     * it into an empty buffer before an operator. A value of "0" is treated as "no result yet".
     */
    public String expression;


    /**
     * 初始化计算式
     *
     * @param expression 计算式
     */
    public ExpressionCalc(String expression) {
        // Kind 0 makes toString return the expression text unchanged.
        this.kind = 0;
        this.expression = expression;
    }

    /**
     * Both handlers' targets must be StringBuilders, or the casts throw ClassCastException. The
     * two buffers spell the same tokens with different lengths, so each rule below removes a fixed
     * but different count from each. If a count exceeds the builder's length, delete gets a
     * negative start and throws StringIndexOutOfBoundsException.
     */
    public static void stripLastToken(ActionHandler expression, ActionHandler views) {
        StringBuilder the = (StringBuilder) expression.target;
        StringBuilder same = (StringBuilder) views.target;
        if (the.length() > 0) {
            // Trailing spaces are trimmed from the first buffer only, so that the character
            // classified next is the real last token character.
            while (the.toString().endsWith(" ")) {
                the.delete(the.length() - 1, the.length());
            }
            // opt stays -1 for any character not listed. Characters with codes 9 to 19, which are
            // ")" and the digits, have no case of their own either. All of these share the default
            // one-character deletion.
            int opt = -1;
            switch (the.substring(the.length() - 1)) {
                case "e":
                    opt = 0;
                    break;

                case "\u03c0":
                    opt = 1;
                    break;
                case "%":
                    opt = 2;
                    break;
                case "(":
                    opt = 3;
                    break;
                case "D":
                    opt = 4;
                    break;
                case "T":
                    opt = 5;
                    break;
                case "R":
                    opt = 6;
                    break;
                case ">":
                    opt = 7;
                    break;
                case "<":
                    opt = 8;
                    break;
                case ")":
                    opt = 9;
                    break;
                case "0":
                    opt = 10;
                    break;
                case "1":
                    opt = 11;
                    break;
                case "2":
                    opt = 12;
                    break;
                case "3":
                    opt = 13;
                    break;
                case "4":
                    opt = 14;
                    break;
                case "5":
                    opt = 15;
                    break;
                case "6":
                    opt = 16;
                    break;
                case "7":
                    opt = 17;
                    break;
                case "8":
                    opt = 18;
                    break;
                case "9":
                    opt = 19;
                    break;
            }
            // For e or π, 22 characters go from the second buffer and one from the first. If the
            // first buffer then ends in a digit or ".", one more character is taken from the
            // second buffer only.
            switch (opt) {
                case 0:
                case 1:
                    same.delete(same.length() - 22, same.length());
                    the.delete(the.length() - 1, the.length());
                    if (Pattern.matches(".*[.0-9]$", the)) {
                        same.delete(same.length() - 1, same.length());
                    }
                    break;
                // A percent sign removes four characters from the second buffer, plus a following
                // "/" if one is then exposed, and one character from the first.
                case 2:
                    same.delete(same.length() - 4, same.length());
                    if (same.toString().endsWith("/")) {
                        same.delete(same.length() - 1, same.length());
                    }
                    the.delete(the.length() - 1, the.length());
                    break;
                // "acot(" must be tested before "cot(" because it also ends with "cot(". Checking
                // "cot(" first would delete 4 instead of 5 characters and leave an "a" behind.
                case 3:
                    if (the.toString().endsWith("lg(")) {
                        same.delete(same.length() - 6, same.length());
                        the.delete(the.length() - 3, the.length());
                    } else if (the.toString().endsWith("acot(")) {
                        same.delete(same.length() - 7, same.length());
                        the.delete(the.length() - 5, the.length());
                    } else if (the.toString().endsWith("cot(")) {
                        same.delete(same.length() - 6, same.length());
                        the.delete(the.length() - 4, the.length());
                        if (Pattern.matches(".*[.0-9]$", the)) {
                            same.delete(same.length() - 1, same.length());
                        }
                    } else if (the.toString().endsWith("√(")) {
                        same.delete(same.length() - 5, same.length());
                        the.delete(the.length() - 2, the.length());
                    } else {
                        same.delete(same.length() - 1, same.length());
                        the.delete(the.length() - 1, the.length());
                        // i falls by one exactly as the length does, so charAt(i) always reads the
                        // current last character. The loop stops at the first non-letter or when
                        // the buffer is empty.
                        for (int i = the.length() - 1; the.length() > 0 && i >= 0 && Character.isLetter(the.charAt(i)); i--) {
                            the.delete(the.length() - 1, the.length());
                        }
                        for (int i = same.length() - 1; same.length() > 0 && i >= 0 && Character.isLetter(same.charAt(i)); i--) {
                            same.delete(same.length() - 1, same.length());
                        }
                    }
                    break;
                // Endings in D or T remove three characters from both buffers.
                case 4:
                case 5:
                    same.delete(same.length() - 3, same.length());
                    the.delete(the.length() - 3, the.length());
                    break;
                // An ending in R removes four characters from the first buffer and three from the
                // second when the first ends with "XOR". Otherwise it removes three from the first
                // and two from the second.
                case 6:
                    if (the.toString().endsWith("XOR")) {
                        same.delete(same.length() - 3, same.length());
                        the.delete(the.length() - 4, the.length());
                    } else {
                        same.delete(same.length() - 2, same.length());
                        the.delete(the.length() - 3, the.length());
                    }
                    break;
                // For > or <, three characters go from the first buffer and two from the second.
                case 7:
                case 8:
                    same.delete(same.length() - 2, same.length());
                    the.delete(the.length() - 3, the.length());
                    break;
                // Digits, ")" and any unlisted character remove one character from each buffer.
                default:
                    same.delete(same.length() - 1, same.length());
                    the.delete(the.length() - 1, the.length());
                    break;
            }
        }

    }

    /**
     * Only a string made entirely of ASCII digits is converted, one character at a time. For
     * example, "105" becomes "一零五". The empty string also matches and comes back empty. Anything
     * else, such as "12.5", is returned unchanged.
     */
    public static String toChineseDigits(String str) {
        if (!str.matches("^[0-9]*$")) {
            return str;
        } else {
            return str.replace('0', '零').replace('1', '一').replace('2', '二').replace('3', '三').replace('4', '四').replace('5', '五').replace('6', '六').replace('7', '七').replace('8', '八').replace('9', '九');
        }
    }


    /**
     * Returns a formula with × and ÷ replaced by * and /, and each percent turned into "/100)"
     * after a "(" placed before its number. For example, "50%+2" becomes "(50/100)+2".
     */
    public static String convertPercent(String text) {
        // A dangling "op(" or "()" is cut first, and then one trailing operator. So "3+(" drops to
        // "3", and "3+" drops to "3".
        if (endsWithOpenOperator(text)) {
            text = CollectionUtils.dropLast(2, 0, text);
        }

        if (endsWithOperator(text)) {
            text = CollectionUtils.dropLast(1, 0, text);
        }
        // String.split discards trailing empty strings. A text ending in % therefore yields no
        // empty last piece, which is why the loop checks text.endsWith("%") separately.
        String[] split = text.split("%");
        StringBuilder sb = new StringBuilder();

        for (int index = 0; index < split.length; ++index) {
            String part = split[index];
            // Every piece except the last was followed by a % in the text, so its trailing number
            // gets a "(" and the % is restored.
            if (split.length > 1 && index < split.length - 1) {
                sb.append(insertLeftParen(part));
                sb.append("%");
            } else if (text.endsWith("%")) {
                sb.append(insertLeftParen(part));
                sb.append("%");
            } else {
                sb.append(part);
            }
        }
        return sb.toString().replace(" ", "").replace("%+", "/100)+").replace("%-", "/100)-").replace("%×", "/100)*").replace("%÷", "/100)/").replace("%)", "/100))").replace("%", "/100)*").replace("*/", "/").replace("×", "*").replace("÷", "/");

    }

    // 在末尾的数字(含小数点和科学计数法)前插入左括号
    public static String insertLeftParen(String value) {

        // savePoint ends at the leftmost index of the trailing run of number characters. If the
        // last character is not part of a number, it stays 0 and "(" goes at the very front. For
        // example, "5×π" gives "(5×π", and "" gives "(".
        StringBuilder sb = new StringBuilder(value);
        int savePoint = 0;
        for (int i = (value.length() - 1); i >= 0; i--) {
            char c = value.charAt(i);
            if (c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '.' || c == 'E' || c == 'e') {
                savePoint = i;
            } else if (value.charAt(i) == '-') { // 如11.21e-2中的负号
                int res = i - 1;
                if (res >= 0 && (value.charAt(res) == 'E' || value.charAt(res) == 'e')) {
                    savePoint = i;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        sb.insert(savePoint, "(");
        return sb.toString();
    }

    /**
     * Besides the six arithmetic signs in both ASCII and ×/÷ forms, "(" and "=" also count as
     * trailing operators. Callers that strip operators therefore also strip an open parenthesis or
     * an equals sign. An empty string gives false.
     */
    public static boolean endsWithOperator(String text) {
        return text.endsWith("-") || text.endsWith("+") || text.endsWith("×") || text.endsWith("÷") || text.endsWith("*") || text.endsWith("/") || text.endsWith("(") || text.endsWith("=");
    }

    /**
     * Only two-character suffixes are checked: an operator followed by "(", or the empty pair
     * "()".
     */
    public static boolean endsWithOpenOperator(String text) {
        return text.endsWith("+(") || text.endsWith("-(") || text.endsWith("×(") || text.endsWith("÷(") || text.endsWith("*(") || text.endsWith("/(") || text.endsWith("()");
    }

    /**
     * The Chinese text comes from ChineseAmount with its last two characters cut off. Decimals are
     * joined with "点", and a leading minus becomes "负". Any exception is logged, and the text is
     * returned exactly as given.
     */
    public static String toChineseNumber(String origin) {
        final String source = origin;
        try {
            // Only an uppercase E marks scientific notation here; such text is returned as it is.
            if (Pattern.matches(".*[E].*", origin)) {//判断是否科学计数法
                return origin;
            } else {
                //如果为负数截取数字部分
                boolean flag = origin.startsWith("-");
                // From here on origin has no leading '-'; the early return below and the catch
                // return the text as given, sign included.
                origin = flag ? origin.substring(1) : origin;
                //如果含有小数点
                String digits;
                if (origin.matches(".*[.].*")) {
                    // The limit of 2 splits at the first dot only, so pair[1] keeps any later
                    // characters.
                    String[] pair = origin.split("[.]", 2);
                    // An integer part over 15 characters, or one equal to zero (as in "0.5"),
                    // skips conversion and returns the original text with its sign. An empty
                    // integer part, as in ".5", makes parseDouble throw, which the catch handles.
                    if (pair[0].length() > 15 || Double.parseDouble(pair[0]) == .0) {
                        //不执行中文数字转换
                        return source;
                    }
                    // ".00" is appended so that ChineseAmount receives an amount with a fraction.
                    // The last two characters of its result are removed before "点" and the decimal
                    // digits are appended.
                    String temp = ChineseAmount.toChineseAmount(pair[0] + ".00");
                    digits = temp.substring(0, temp.length() - 2) + "点" + toChineseDigits(pair[1]);
                } else {
                    String temp = ChineseAmount.toChineseAmount(origin + ".00");
                    // An "err" result keeps the plain digits, still prefixed with "负" for a
                    // negative value.
                    digits = "err".equals(temp) ? origin : temp.substring(0, temp.length() - 2);
                }
                //负号
                return flag ? "负" + digits : digits;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Object[] args = {};
            Logger2.instance.error("数字转文字发送错误", args);
            return source;
        }

    }

    /**
     * amount is in hundredths. Locale.US keeps "." as the decimal separator, which the stripping
     * and grouping below split on. For example, 150000 formats to "1500.00", strips to "1500", and
     * is grouped as "1,500", or as "1500" under four-digit grouping.
     */
    public static String formatAmount(Context context, long amount) {
        return groupDigitsLocale(context, stripTrailingZeros(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount / 100.0)), ",");
    }

    /**
     * The sign comes only from the negative flag; the amount is formatted by formatAmount.
     */
    public static String formatSignedAmount(Context context, long amount, boolean negative) {
        return new StringBuilder().append(negative ? "-" : "+").append(formatAmount(context, amount)).toString();
    }

    /**
     * The grouping helpers call this twice. The first call reverses the text so that groups count
     * from the right. The second restores the order and, in doing so, drops the separator added
     * after a final full group.
     */
    public static String reverseStripSuffix(String text, String delimiter) {
        return text.endsWith(delimiter) ? (new StringBuilder(CollectionUtils.dropLast(1, 0, text))).reverse().toString() : (new StringBuilder(text)).reverse().toString();
    }//去尾逗号，翻转字符串

    /**
     * Only text containing "." is touched. For example, "12.500" becomes "12.5" and "3.000"
     * becomes "3", while "100" stays as it is. Null gives "".
     */
    public static String stripTrailingZeros(String text) {
        if (text == null) {
            return "";
        }
        if (text.matches(".*[.].*")) {
            while (text.endsWith("0")) {
                text = CollectionUtils.dropLast(1, 0, text);
            }
            if (text.endsWith(".")) {
                text = CollectionUtils.dropLast(1, 0, text);
            }
        }
        return text;
    }//将小数位末尾的0去掉

    /**
     * After reversal, the fraction comes first. The split at the first dot therefore leaves the
     * reversed integer part in pair[1], and only that part is grouped. For example, "1234567.89"
     * reverses to "98.7654321", becomes "98.7654,321", and reverses back to "123,4567.89".
     */
    public static String groupDigitsByFour(String text, String delimiter) {
        if (delimiter.isEmpty()) {
            return text;
        }
        // The minus sign is removed before grouping so it cannot be counted as a digit, and it is
        // put back at the end.
        boolean flag = Pattern.matches("^-.*", text);
        text = flag ? text.substring(1) : text;
        text = reverseStripSuffix(text, delimiter);
        //对数字部分进行分组
        String strs;

        if (Pattern.matches(".*[.].*", text)) {
            String[] pair = text.split("[.]", 2);
            strs = reverseStripSuffix(pair[0] + "." + pair[1].replaceAll("(.{4})", "$1" + delimiter), delimiter);
        } else {
            // With exactly eight digits, "12345678" reverses to "87654321" and becomes
            // "8765,4321,". The final reverseStripSuffix drops the trailing comma, giving
            // "1234,5678".
            strs = reverseStripSuffix(text.replaceAll("(.{4})", "$1" + delimiter), delimiter);
        }
        return flag ? CollectionUtils.concat("-", strs) : strs;
    }//数字分组 如10000 返回 1,0000

    /**
     * Works like groupDigitsByFour, but picks the group size. It uses 3 when
     * CalculateConstants.forceThreeDigitGrouping is set, else 4 when DeviceUiUtils reports a
     * Chinese locale, else 3. For example, "-1234567" becomes "-1,234,567" in a non-Chinese
     * locale.
     */
    public static String groupDigitsLocale(Context context, String text, String delimiter) {
        if (delimiter.isEmpty()) {
            return text;
        }
        boolean flag = Pattern.matches("^-.*", text);//如果是负数在输出之前先去除负号
        text = flag ? text.substring(1) : text;
        text = reverseStripSuffix(text, delimiter);
        //对数字部分进行分组
        String strs;

        if (Pattern.matches(".*[.].*", text)) {
            // As in groupDigitsByFour, the text is already reversed here. pair[1] is therefore the
            // integer part, and the fraction in pair[0] is left ungrouped.
            String[] pair = text.split("[.]", 2);
            if (CalculateConstants.forceThreeDigitGrouping) {
                strs = reverseStripSuffix(pair[0] + "." + pair[1].replaceAll("(.{3})", "$1" + delimiter), delimiter);
            } else if (DeviceUiUtils.isChineseLocale(context)) {
                strs = reverseStripSuffix(pair[0] + "." + pair[1].replaceAll("(.{4})", "$1" + delimiter), delimiter);
            } else {
                strs = reverseStripSuffix(pair[0] + "." + pair[1].replaceAll("(.{3})", "$1" + delimiter), delimiter);
            }

        } else {
            if (CalculateConstants.forceThreeDigitGrouping) {
                strs = reverseStripSuffix(text.replaceAll("(.{3})", "$1" + delimiter), delimiter);
            } else if (DeviceUiUtils.isChineseLocale(context)) {
                strs = reverseStripSuffix(text.replaceAll("(.{4})", "$1" + delimiter), delimiter);
            } else {
                strs = reverseStripSuffix(text.replaceAll("(.{3})", "$1" + delimiter), delimiter);
            }

        }
        return flag ? CollectionUtils.concat("-", strs) : strs;
    }

    //转化为Html
    // Replaces `name.show()` calls of known figure names with an HTML export
    public void replaceShowWithHtml() {
        // Only these three names are rewritten. Any other name.show() match is written back
        // unchanged.
        final List<String> matchedFigLeftName = Arrays.asList("fig", "px_fig", "plotly_fig");
        // In multiline mode, ^ matches at each line start. The match includes the indentation, and
        // group 1 captures the identifier before ".show()".
        final Pattern pattern = Pattern.compile("(?m)^\\s*(\\w+)\\.show\\(\\)");
        final Matcher matcher = pattern.matcher(this.getExpression());
        final StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            final String matched = matcher.group();
            final String leftName = matcher.group(1);
            // Extract the contents of the matched string which has `fig_name.show()` but
            // without
            // the `.show()` part
            final String matchedExceptShow = matched.replace(leftName + ".show()", "");
            // Only the known figure names are replaced; other matches are kept as they are.
            if (matchedFigLeftName.contains(leftName)) {
                // For example, "    fig.show()" becomes "
                // _sys_html_list.append(fig.to_html(include_plotlyjs='inline'))". Anything after
                // show() on that line lies outside the match and is kept.
                final String replacedString = matchedExceptShow + "_sys_html_list.append(" + leftName
                        + ".to_html(include_plotlyjs='inline'))";
                // quoteReplacement stops any "$" or "\" in the text from being read as group
                // references or escapes.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(replacedString));
            } else {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matched));
            }
        }

        // appendTail copies the text after the last match. Without it, everything after the final
        // show() call would be lost.
        matcher.appendTail(sb);
        this.setExpression(sb.toString());
    }

    /*
     * Replaces `plt.show()` statements with code that saves the figure as PNG bytes.
     */
    public void replacePltShow() {
        //plt.show()   5个语句
        String[] replacedStringArr = new String[]{
                "buf = io.BytesIO()",
                "plt.savefig(buf, format='png', dpi=300)",
                "buf.seek(0)",
                "_sys_image_bytes_list.append(buf.read())",
                "plt.close()"
        };
        // Only lines whose first non-blank text is plt.show() match. The matched whitespace
        // becomes the prefix passed to each CardViewHolder.
        final Pattern pattern = Pattern.compile("(?m)^\\s*plt\\.show\\(\\)");
        final Matcher matcher = pattern.matcher(this.getExpression());
        final StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            final String matched = matcher.group();
            //去除 plt.show() 部分
            String matchedExceptShow = matched.replace("plt.show()", "");

            // Each of the five statements is mapped through a CardViewHolder built from that
            // indentation and collected into an array by ReorderAdapter.
            final CharSequence elementSequence[] = Arrays.stream(replacedStringArr)
                    .map(new CardViewHolder(matchedExceptShow)).toArray(new ReorderAdapter());

            StringBuilder stringBuilder = new StringBuilder();
            // An empty array yields an empty replacement, which deletes the matched call.
            if (elementSequence.length > 0) {
                stringBuilder.append(elementSequence[0]);//先追加一个元素
                for (int i=1;i<elementSequence.length;i++) {//访问剩余元素
                    stringBuilder.append("\n").append(elementSequence[i]);
                }
            }
            // This replacement is passed unquoted, so the joined text must contain no "$" or "\".
            // The five fixed statements contain neither.
            matcher.appendReplacement(sb, stringBuilder.toString());
        }

        matcher.appendTail(sb);
        this.setExpression(sb.toString());
    }

    /**
     * 取得表达式
     *
     * @return 返回表达式
     */
    public String getExpression() {
        return expression;
    }

    //可以安全的将代表计算意义的运算符添加到指定位置
    public boolean canInsertAt(int offsetFromEnd, String some) {
        // When the offset reaches or passes the end of some, the method returns true without any
        // check. Otherwise the text before the insertion point must end with -, *, ×, /, ( or +.
        // It may also be empty, but only while the expression is "0".
        if (offsetFromEnd < some.length()) {
            String fromHead = CollectionUtils.dropLast(offsetFromEnd, 0, some);
            return fromHead.endsWith("-")
                    || (fromHead.length() == 0 && "0".equals(this.expression))
                    || fromHead.endsWith("*")
                    || fromHead.endsWith("×")
                    || fromHead.endsWith("/")
                    || fromHead.endsWith("(")
                    || fromHead.endsWith("+");
        }
        return true;
    }

    //插入,特殊符号not &结尾的变量 补齐并剔除非计算含义的运算
    public void appendToken(String token, StringBuilder sb) {
        //如果已经完成计算则进行下一步计算
        if (sb.toString().endsWith("=")) {
            // Removing a finished calculation's "=" lets the next token continue from the result
            // text.
            sb.deleteCharAt(sb.length() - 1);
        }

        int leftParenCount;
        // This snapshot is taken after the "=" removal but before any edit below. The "()" and "."
        // branches read this state.
        char[] chars = sb.toString().toCharArray();

        switch (token) {
            case "-":
                // A second minus replaces the first rather than stacking. On an empty buffer, the
                // last result is put in first unless it is "0". So a result of 8 followed by "-"
                // gives "8-", while a result of 0 gives a leading "-".
                if (sb.toString().endsWith("-")) {//连续输入的减号无效
                    sb.deleteCharAt(sb.length() - 1);
                } else if (sb.length() == 0 && !expression.equals("0")) {
                    sb.append(expression);
                }
                sb.append(token);
                break;
            // This branch never appends "=". It pads a dangling logical or shift operator, or a
            // space, with 0. Because "XOR" ends in "OR", it is covered too.
            case "=":
                if (Pattern.matches(".*(AND|OR|NOT|[>< ])$", sb.toString())) {
                    sb.append('0');
                }

                if (endsWithOpenOperator(sb.toString())) {
                    sb.delete(sb.length() - 2, sb.length());
                }

                // After the open-operator trim, at most one trailing operator is removed. A bare
                // trailing "." is completed to ".0".
                if (endsWithOperator(sb.toString())) {
                    sb.delete(sb.length() - 1, sb.length());
                } else if (sb.toString().endsWith(".")) {
                    sb.append('0');
                }

                // The loop runs over a snapshot. Each "(" appends ")", and each ")" removes the
                // last character. For example, "2×(3+4" gains one ")", and "(1)" gains one and
                // then loses it, ending as "(1)".
                for (char c : sb.toString().toCharArray()) {
                    if (c == '(') {
                        sb.append(')');
                    }
                    if (c == ')') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                break;
            case "()":
                // An empty buffer, or one ending with an operator or "(", opens a parenthesis.
                if (sb.length() == 0 || endsWithOperator(sb.toString())) {
                    sb.append("(");
                    break;
                }
                // A close is added only after a digit, e, π, ")" or "!", and only while an opened
                // "(" is still unmatched in the whole text. Any other ending, such as ".", adds
                // nothing.
                if (Character.isDigit(chars[chars.length - 1]) || sb.toString().endsWith("e") || sb.toString().endsWith("π") || sb.toString().endsWith(")") || sb.toString().endsWith("!")) {
                    leftParenCount = 0;
                    for (char c : chars) {
                        if (Character.valueOf(c).equals('(')) {
                            leftParenCount++;
                        }
                        if (Character.valueOf(c).equals(')')) {
                            leftParenCount--;
                        }
                    }
                    if (leftParenCount > 0) {
                        sb.append(")");
                        break;
                    } else
                        break;
                }
                break;
            case ".":
                if (sb.toString().endsWith(")")) {
                    break;
                }
                boolean doHaveDot = false;
                int lastDotIndex = 0;
                // doHaveDot tracks whether the current number segment already has a dot. It is
                // reset by +, -, *, /, ÷, ×, ^ or "(". For example, "1.5+2" accepts a dot, while
                // "3.1" does not.
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '.') {
                        doHaveDot = true;
                        lastDotIndex = i;
                    } else if (chars[i] == '+' || chars[i] == '-' || chars[i] == '*' || chars[i] == '/' || chars[i] == '÷' || chars[i] == '×' || chars[i] == '^' || chars[i] == '(' && lastDotIndex < i) {
                        doHaveDot = false;
                    }
                }
                if (!doHaveDot) {
                    sb.append(token);
                }
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
            case "π":
            case "e":
            case "e^(":
            case "lg(":
            case "ln(":
            case "log(":
            case "log10(":
            case "sqrt(":
            case "√(":
            case "asin(":
            case "acos(":
            case "atan(":
            case "acot(":
            case "Asin(":
            case "Acos(":
            case "Atan(":
            case "atan(1/":
            case "Atan(1/":
            case "Sin(":
            case "Cos(":
            case "Tan(":
            case "Cot(":
            case "sin(":
            case "cos(":
            case "tan(":
            case "cot(":
                // No implicit multiplication happens here. A digit, constant or function after
                // ")", e, π or "!" is ignored; for example, "2π" followed by "3" stays "2π".
                if (sb.toString().endsWith(")") || sb.toString().endsWith("e") || sb.toString().endsWith("π") || sb.toString().endsWith("!")) {
                    break;
                }
                sb.append(token);
                break;
            case "10^(":
            case "2.71828182845904523536^(":
            case "3.14159265358979323846":
            case "2.71828182845904523536":
            case "1/tan(":
                // These tokens get an explicit "*" when the buffer is non-empty and does not end
                // with an operator. For example, "2" followed by "10^(" gives "2*10^(".
                if (sb.length() > 0 && !endsWithOperator(sb.toString())) {
                    sb.append("*");
                }
                sb.append(token);
                break;
            case "NOT":
                // NOT is ignored right after a digit, and a repeated NOT replaces the earlier one.
                if (Pattern.matches(".*[0-9]$", sb.toString())) {
                    break;
                }
                if (sb.toString().endsWith("NOT")) {//连续输入的NOT不计算
                    sb.delete(sb.length() - 3, sb.length());
                }
                sb.append(token);
                break;
            // The missing breaks are relied on. Entry at a token's case runs every check below it.
            // So a trailing operator from that case or a later one is removed before the token is
            // appended; for example, "5AND" followed by "OR" gives "5OR".
            case "XOR":
                if (sb.toString().endsWith("XOR")) {
                    sb.delete(sb.length() - 3, sb.length());
                }
            case "OR":
                if (sb.toString().endsWith("OR")) {
                    sb.delete(sb.length() - 2, sb.length());
                }
            case "AND":
                if (sb.toString().endsWith("AND")) {
                    sb.delete(sb.length() - 3, sb.length());
                }
            case "<<":
                if (sb.toString().endsWith("<<")) {
                    sb.delete(sb.length() - 2, sb.length());
                }
            case ">>":
                // On an empty buffer, the last result is put in front of the operator, for example
                // giving "8>>".
                if (sb.length() == 0) {
                    sb.append(expression);
                } else if (sb.toString().endsWith(">>")) {//连续输入的>>无效
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(token);
                break;
            default:
                // A token whose last character is a digit is appended directly, without stripping
                // operators.
                if (Pattern.matches(".*[0-9]$", token)) {
                    sb.append(token);
                    break;//对于数字直接追加
                }
                if (sb.length() == 0) {
                    sb.append(expression);//如果没有字符则追加当前结果
                } else {
                    // Every trailing operator is removed, including "(" and "=". For example,
                    // "7×(" followed by "+" gives "7+".
                    while (endsWithOperator(sb.toString())) {//删除末尾的运算符
                        sb.delete(sb.length() - 1, sb.length());
                    }
                }
                sb.append(token);
        }
    }

    // 在安卓div插入,特殊符号not &结尾的变量 补齐并剔除非计算含义的运算
    public boolean insertToken(ActionHandler expressionHandler, String token) {
        // Offset 0 is the insertion point used for plain typing at the end.
        return insertTokenAt(expressionHandler,token,0);
    }

    // 在安卓div插入,特殊符号not &结尾的变量 补齐并剔除非计算含义的运算
    public boolean insertTokenAt(ActionHandler expressionHandler, String token, int offsetFromEnd) {
        Logger2.tag("ExpressionTransition插入前")
                .log("" +"%s, 插入位置：%s" + ",字符:%S " + "", expressionHandler, offsetFromEnd,token);
        boolean rc = false;
        // The cast fails with ClassCastException unless the handler's target is a StringBuilder.
        // Later checks re-read target after each handler call.
        StringBuilder target = (StringBuilder) expressionHandler.target;
        //如果已经完成计算则进行下一步计算
        if (target.toString().endsWith("=")) {
            expressionHandler.deleteCharAt2(target.length() - 1);
        }

        int leftParenCount;
        // This snapshot is taken after the "=" removal and before any edits. The "()" branch and
        // the end-of-text "." scan read from it.
        char[] chars = target.toString().toCharArray();

        switch (token) {
            case "-":
                // The minus check looks at the character at the insertion point rather than the
                // end of the text, so a repeated minus is caught mid-text too.
                if (expressionHandler.getCharFromEnd(offsetFromEnd).equals("-")) {//连续输入的减号无效
                    expressionHandler.deleteFromEnd(offsetFromEnd);
                } else if (target.length() == 0 && !this.expression.equals("0")) {
                    expressionHandler.insertChars(offsetFromEnd, this.expression);
                }
                expressionHandler.insertChars(offsetFromEnd,token);
                break;
            // Padding and closing parentheses are inserted at offset 0, the offset insertToken
            // passes, not at offsetFromEnd.
            case "=":
                if (Pattern.matches(".*(AND|OR|NOT|[>< ])$", target.toString())) {
                    expressionHandler.insertChars(0,"0");
                }

                if (endsWithOpenOperator(target.toString())) {
                    expressionHandler.deleteRange(target.length() - 2, target.length());
                }

                if (endsWithOperator(target.toString())) {
                    expressionHandler.deleteRange(target.length() - 1, target.length());
                } else if (target.toString().endsWith(".")) {
                    expressionHandler.insertChars(0,"0");
                }

                // target.length() is read again on each iteration. Each ")" in the snapshot
                // therefore deletes whatever character is currently last.
                for (char c : target.toString().toCharArray()) {
                    if (c == '(') {
                        expressionHandler.insertChars(0,")");
                    }
                    if (c == ')') {
                        expressionHandler.deleteCharAt2(target.length() - 1);
                    }
                }
                break;
            case "()":
                // Opening uses only the text before the insertion point. offsetFromEnd must not
                // exceed the length, or substring throws. Closing looks at the end of the whole
                // text and counts parentheses over all of it.
                if (target.length() == 0 || endsWithOperator(target.toString().substring(0,target.length()-offsetFromEnd)) ){//如果长度为0 或者 到指定符号之前是 运算符和"("
                    expressionHandler.insertChars(offsetFromEnd,"(" );
                    break;
                }
                // Unlike appendToken, a trailing "%" also allows a closing parenthesis. true is
                // returned only when a ")" was inserted.
                if (Character.isDigit(chars[chars.length - 1]) || target.toString().endsWith("e") || target.toString().endsWith("π") || target.toString().endsWith(")") || target.toString().endsWith("!") || target.toString().endsWith("%")) {
                    leftParenCount = 0;
                    for (char c : chars) {
                        if (Character.valueOf(c).equals('(')) {
                            leftParenCount++;
                        }
                        if (Character.valueOf(c).equals(')')) {
                            leftParenCount--;
                        }
                    }
                    if (leftParenCount > 0) {
                        expressionHandler.insertChars(offsetFromEnd,")");
                        rc = true;
                        break;
                    } else
                        break;
                }

                break;
            case ".":
                // At the end of the text, a dot after ")" or after another dot is refused, and
                // true is returned.
                if ((target.toString().endsWith(")") || target.toString().endsWith(".")) && offsetFromEnd == 0) {
                    rc = true;
                    break;
                }
                boolean doHaveDot =false;
                if (offsetFromEnd == 0){
                    int lastDotIndex = 0;
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '.') {
                            doHaveDot = true;
                            lastDotIndex = i;
                        } else if (chars[i] == '+' || chars[i] == '-' || chars[i] == '*' || chars[i] == '/' || chars[i] == '÷' || chars[i] == '×' || chars[i] == '^' || chars[i] == '(' && lastDotIndex < i) {
                            doHaveDot = false;
                        }
                    }
                }else{
                    // 插入后若所有数字段仍是合法数字才允许插入小数点
                    doHaveDot = true;
                    String expressionEleArr = target.toString();
                    // Offsets outside zero to length minus one leave doHaveDot true, so the dot is
                    // refused.
                    if (expressionEleArr != null && !expressionEleArr.isEmpty() && offsetFromEnd >= 0 && offsetFromEnd <expressionEleArr.length()){
                        StringBuilder pointStringBuilder = new StringBuilder(expressionEleArr);//使用拼凑猜方法将判断逻辑归一
                        // A trial string with the dot placed at the insertion point is split at +
                        // - * / ÷ × and parentheses. For example, "12+34" at offset 1 gives pieces
                        // "12" and "3.4", both valid, so the dot goes in.
                        String pointStringBuilderToString = pointStringBuilder.insert(pointStringBuilder.length()-offsetFromEnd , '.').toString();
                        String[] expressionEleArrStrSub = pointStringBuilderToString.split("[+\\-*/÷×()]");
                        int expressionEleArrStrSubLength = expressionEleArrStrSub.length;
                        doHaveDot = false;
                        for(int i1 = 0; i1 < expressionEleArrStrSubLength; i1++) {
                            String ele = expressionEleArrStrSub[i1];
                            // Any non-empty piece that is not a plain decimal number refuses the
                            // dot. This includes "1..2" and also letter-named function names
                            // elsewhere in the text.
                            if (ele.length() > 0
                                    && !Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?$").matcher(ele).matches()) {
                                doHaveDot=true;
                                break;
                            }
                        }

                    }

                }

                if (!doHaveDot) {
                    expressionHandler.insertChars(offsetFromEnd,token);
                }

                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
            case "π":
            case "e":
            case "e^(":
            case "lg(":
            case "ln(":
            case "log(":
            case "log10(":
            case "sqrt(":
            case "√(":
            case "asin(":
            case "acos(":
            case "atan(":
            case "acot(":
            case "Asin(":
            case "Acos(":
            case "Atan(":
            case "atan(1/":
            case "Atan(1/":
            case "Sin(":
            case "Cos(":
            case "Tan(":
            case "Cot(":
            case "sin(":
            case "cos(":
            case "tan(":
            case "cot(":
                // The ")" test reads the character at the insertion point, but the e, π and "!"
                // tests read the end of the whole text. A refusal returns true.
                if (expressionHandler.getCharFromEnd(offsetFromEnd).endsWith(")") || target.toString().endsWith("e") || target.toString().endsWith("π") || target.toString().endsWith("!")) {
                    rc = true;
                    break;
                }
                expressionHandler.insertChars(offsetFromEnd,token);
                break;
            case "10^(":
            case "2.71828182845904523536^(":
            case "3.14159265358979323846":
            case "2.71828182845904523536":
            case "1/tan(":
            case "1/Tan(":
                // The "*" is inserted at offset 0 and depends on the end of the whole text; the
                // token itself goes in at offsetFromEnd.
                if (target.length() > 0 && !endsWithOperator(target.toString())) {
                    expressionHandler.insertChars(0,"*");
                }
                expressionHandler.insertChars(offsetFromEnd,token);
                break;
            case "NOT":
                if (Pattern.matches(".*[0-9]$", target.toString())) {
                    break;
                }
                if (target.toString().endsWith("NOT")) {//连续输入的NOT不计算
                    expressionHandler.deleteRange(target.length() - 3, target.length());
                }
                expressionHandler.insertChars(offsetFromEnd,token);
                break;
            // Falls through like appendToken. Removals happen at the end of the text, while the
            // operator is inserted at offsetFromEnd.
            case "XOR":
                if (target.toString().endsWith("XOR")) {
                    expressionHandler.deleteRange(target.length() - 3, target.length());
                }
            case "OR":
                if (target.toString().endsWith("OR")) {
                    expressionHandler.deleteRange(target.length() - 2, target.length());
                }
            case "AND":
                if (target.toString().endsWith("AND")) {
                    expressionHandler.deleteRange(target.length() - 3, target.length());
                }
            case "<<":
                if (target.toString().endsWith("<<")) {
                    expressionHandler.deleteRange(target.length() - 2, target.length());
                }
            case ">>":
                if (target.length() == 0) {
                    expressionHandler.insertChars(0,this.expression);
                } else if (target.toString().endsWith(">>")) {//连续输入的>>无效
                    expressionHandler.deleteRange(target.length() - 2, target.length());
                }
                expressionHandler.insertChars(offsetFromEnd,token);
                break;
            default:
                if (Pattern.matches(".*[0-9]$", token)) {
                    expressionHandler.insertChars(offsetFromEnd,token);
                    break;//对于数字直接追加
                }

                if (target.length() != 0){
                    // Operators immediately before the insertion point are deleted one at a time
                    // through deleteFromEnd, until that prefix no longer ends in one.
                    while (endsWithOperator(target.toString().substring(0,target.length()-offsetFromEnd) )) {
                        expressionHandler.deleteFromEnd(offsetFromEnd);
                    }
                    // 删除插入位置之前的运算符
                }else{
                    expressionHandler.insertChars(0,this.expression);
                    //如果没有字符则追加当前结果
                }
                expressionHandler.insertChars(offsetFromEnd,token);
                break;
        }
        Logger2.tag("ExpressionTransition插入后")
                .log(target.toString());
        // rc is true only for an inserted ")", a refused end-of-text dot, or a refused digit,
        // constant or function. Every other outcome, including other refusals, returns false.
        return rc;
    }


    /**
     * 计算取指定精度四舍五入
     *
     * @param scale      精度
     * @param textString calcTextView的text
     */
    public String roundToScale(int scale, String textString) {
        // Any negative scale is replaced by 11.
        if (scale < 0) {
            scale = 11;//精度调整
        }
        // Infinity and NaN reset the stored expression to "0", so the next operator starts fresh,
        // and return display symbols.
        if (textString.equals("Infinity")) {
            expression = "0";//空计算
            return "∞";
        } else if (textString.equals("-Infinity")) {
            expression = "0";
            return "-∞";
        } else if (textString.equals("NaN")) {
            expression = "0";
            return textString;
        } else {
            // Non-numeric text fails in parseDouble.
            BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(textString));
            String valueStr = String.valueOf(bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue());//四舍五入
            // Whole values print without ".0". For example, 2.9999999999999 at scale 11 rounds to
            // 3.0 and is shown as "3". Values beyond long range fail this test, because Math.round
            // clamps, and keep exponent form, as 1.0E20 gives "1.0E+20".
            if (Math.round(Double.parseDouble(valueStr)) - Double.parseDouble(valueStr) == 0) {//判断是否为整数
                valueStr = String.valueOf((long) Double.parseDouble(valueStr));
            } else {//小数处理
                // BigDecimal rewrites small exponents in plain form. For example, "1.0E-5" becomes
                // "0.000010", and the trailing zero is then removed, giving "0.00001".
                BigDecimal big = new BigDecimal(valueStr);
                valueStr = big.toString();
                if (valueStr.indexOf(".") > 0 && !valueStr.contains("E") && !valueStr.contains("e")) {//去除末尾0，将小数末尾的0去掉
                    valueStr = valueStr.replaceAll("0+?$", "");//去掉多余的0
                    valueStr = valueStr.replaceAll("[.]$", "");//如最后一位是“.”则去掉
                }
            }
            // Storing the rounded text lets appendToken and insertTokenAt seed the next expression
            // with it.
            expression = valueStr;//赋值给计算式
            return valueStr;
        }
    }

    /**
     * 设置表达式
     *
     * @param expression 表达式
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }


    @Override
    public String toString() {
        // Only kinds 0 and 2 have their own output; every other kind gives Object's default
        // string.
        switch (kind) {
            case 0:
                return this.expression;
            case 2:
                KeyStore keyStore;
                boolean isKeyStoreBacked = false;
                try {
                    // Kind 2 treats the expression as an alias and reports whether the Android key
                    // store holds an entry for it. Any load or lookup failure leaves the flag
                    // false.
                    keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    isKeyStoreBacked = keyStore.containsAlias(this.expression);
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException ignored) {

                }
                return "MasterKey{keyAlias=" + this.expression + ", isKeyStoreBacked=" + isKeyStoreBacked + "}";
            default:
                return super.toString();
        }

    }

    public ExpressionCalc() {
        // Kind 1 starts from "0", which the edit methods treat as having no previous result.
        this.kind = 1;
        this.expression = "0";
    }

    public ExpressionCalc(String expression, Object keyGenSpec) {
        // Kind 2 makes toString report the expression as a key store alias. keyGenSpec must be
        // null or a KeyGenParameterSpec, or the cast throws ClassCastException.
        this.kind = 2;
        this.expression = expression;
        KeyGenParameterSpec spec = (KeyGenParameterSpec) keyGenSpec;
    }
}
