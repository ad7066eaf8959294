/*
 * Spells an amount with exactly two fraction digits in Chinese financial numerals. Integer digits
 * are read from the lowest place into a reversed buffer, with a place unit inside each group of
 * four and a group unit at each fourth place, then reversed and given units[0]. The fraction goes
 * through readDigitPair, or becomes units[3] when it is 00.
 */
package calc.expr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StatusMapper;

public abstract class ChineseAmount {
    /**
     * The integer part is 0 or at most 12 digits, matching groupUnits' three groups; "12.5" fails.
     */
    public static final Pattern amountPattern = Pattern.compile("^(0|[1-9]\\d{0,11})\\.(\\d\\d)$");
    public static final char[] digits = "零壹贰叁肆伍陆柒捌玖".toCharArray();
    public static final String[] units = {"元", "角", "分", "整"};
    public static final String[] positionUnits = {"", "拾", "佰", "仟"};
    public static final String[] groupUnits = {"", "万", "亿"};

    public static String toChineseAmount(String str) {
        String result = "";
        str = str.replace(" ", "");
        if (str.equals("0.00") || str.equals("0") || str.equals("0.0")) {
            return "零";
        }
        Matcher matcher = amountPattern.matcher(str);
        if (!matcher.find()) {
            return "err";
        }
        String integerPart = matcher.group(1);
        String fractionPart = matcher.group(2);
        if (!integerPart.equals("0")) {
            StringBuilder sb = new StringBuilder("");
            StringBuilder reversed = new StringBuilder();
            int index = integerPart.length() - 1;
            int position = 0;
            // walk the integer digits from the lowest place, building the text backwards
            while (index >= 0) {
                char charAt = integerPart.charAt(index);
                String[] groups = groupUnits;
                char[] digitChars = digits;
                if (charAt == '0') {
                    // A zero is written only before a non-zero lower digit, so "1001" reads one,
                    // thousand, zero, one.
                    if (index < integerPart.length() - 1 && integerPart.charAt(index + 1) != '0') {
                        reversed.append(digitChars[0]);
                    }
                    // A zero at a group boundary still takes the group unit when a higher digit of
                    // its group is non-zero, as in "100000".
                    if (position % 4 == 0 && ((index > 0 && integerPart.charAt(index - 1) != '0') || ((index > 1 && integerPart.charAt(index - 2) != '0') || (index > 2 && integerPart.charAt(index - 3) != '0')))) {
                        reversed.append(groups[position / 4]);
                    }
                } else {
                    int unitIndex = position % 4;
                    if (unitIndex == 0) {
                        reversed.append(groups[position / 4]);
                    }
                    reversed.append(positionUnits[unitIndex]);
                    reversed.append(digitChars[charAt - '0']);
                }
                index--;
                position++;
            }
            result = sb.append(reversed.reverse().toString()).append(units[0]).toString();
        }
        if (fractionPart.equals("00")) {
            return StatusMapper.newBuilder(result).append(units[3]).toString();
        }
        // With a zero integer part and a fraction such as "05", the leading zero character from
        // readDigitPair is dropped.
        return (!fractionPart.startsWith("0") || !integerPart.equals("0")) ? StatusMapper.newBuilder(result).append(readDigitPair(fractionPart)).toString() : StatusMapper.newBuilder(result).append(readDigitPair(fractionPart).substring(1)).toString();
    }

    public static String readDigitPair(String str) {
        char first = str.charAt(0);
        char second = str.charAt(1);
        // For example, "50" gives five and units[1]; "05" gives zero, five and units[2].
        return new StringBuilder().append(digits[first - '0']).append(first > '0' ? units[1] : "").append(second > '0' ? digits[second - '0'] + units[2] : "").toString();
    }
}
