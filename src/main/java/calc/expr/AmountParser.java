/*
 * Parses an amount string as a double after removing every comma; a string StringUtils.isEmpty
 * accepts counts as zero.
 */
package calc.expr;

import app.layout.StringUtils;

public final class AmountParser {
    public double value;

    public static double parseAmount(String str) {
        if (StringUtils.isEmpty(str)) {
            str = "0";
        }
        if (str.contains(",")) {
            str = str.replaceAll(",", "");
        }
        return Double.parseDouble(str);
    }
}
