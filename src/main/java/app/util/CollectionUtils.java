/*
 * Static helpers for joining strings, trimming a suffix, building an error for an unexpected list
 * element, checking required enum values, mapping privacy statuses and applying bracket tax rates.
 * concat3, concat5 and join forward to the varargs concat, and validate forwards to checkParam.
 * Enum values follow the ordinal + 1 convention, so 0 means absent.
 */
package app.util;

import java.util.Iterator;

/** Joining, trimming and checking helpers shared by the app's code. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The parts joined without a separator. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part appends the text null; a null array throws NullPointerException.
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat3(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static String join(String a, String b) {
        return concat(a, b);
    }

    /** text from start, without its last count characters. */
    public static String dropLast(int count, int start, String text) {
        // Math.max keeps the end at or after start, so removing more characters than remain gives
        // an empty string: dropLast(5, 2, "abcdef") ends at max(2, 1) = 2 and returns "".
        return text.substring(start, Math.max(start, text.length() - count));
    }

    /**
     * The error for a list that had to be empty: its first element is taken and a
     * ClassCastException is returned for the caller to throw.
     */
    public static ClassCastException elementCastError(Iterator<?> iterator) {
        // next is called without checking hasNext, so an empty iterator throws
        // NoSuchElementException instead of returning an error.
        Object element = iterator.next();
        return new ClassCastException(element == null ? "null" : element.getClass().getName());
    }

    public static ClassCastException unexpectedElement(Iterator<?> iterator) {
        return elementCastError(iterator);
    }

    /** A required enum value (ordinal + 1) is never 0. */
    public static void checkParam(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void validate(int value, String name) {
        checkParam(value, name);
    }

    /**
     * The reported value of a privacy status: 1 (unknown) gives -1, 2 (not yet) gives 0 and 3
     * (done) gives 1.
     */
    public static int describeInfo(int status) {
        return status - 2;
    }

    public static int describeShow(int status) {
        return status - 2;
    }

    public static int describeAgree(int status) {
        return status - 2;
    }

    /** Income tax rate of each bracket level 0 to 7 (the levels of TaxFragment.getPos). */
    private static final double[] BRACKET_RATES = {0, 0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45};

    /** value less the tax on one bracket: width taxed at the rate of the level. */
    public static double bracketAmount(double width, double value, int level) {
        // Example: width 3000 at level 1 takes 3000 x 0.03 = 90 off value; a level outside 0 to 7
        // throws ArrayIndexOutOfBoundsException.
        return value - width * BRACKET_RATES[level];
    }
}
