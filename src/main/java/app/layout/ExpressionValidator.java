/*
 * Accepts exactly what Double.parseDouble reads: " 3.5 ", "1e3", "NaN" and "Infinity" pass, while
 * null, "" and "1+2" fail.
 */
package app.layout;

/**
 * Tells whether a history value is a plain number, the form HistoryRecord.toSelectedDoubles can
 * parse, so it may be selected and summed.
 */
public abstract class ExpressionValidator {
    public static boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
