/*
 * Static helpers for empty and blank checks, date formatting and parsing, current-date keys,
 * fragment names, list parsing and number formatting. Many methods are aliases that delegate to
 * one implementation, so changing that implementation changes every alias. The date methods create
 * a new SimpleDateFormat on each call, using the default locale and time zone.
 */
package app.layout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** String helpers shared by the app's screens. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True when any of the strings is null or empty. */
    public static boolean isEmpty(String[] strs) {
        // A null or empty array counts as empty here, because isAnyEmpty treats "nothing given" as
        // true.
        return isAnyEmpty(strs);
    }

    public static boolean isAnyEmpty(String... strs) {
        // A call with no arguments is true, so areAllNotEmpty() with no arguments is false.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllEmpty(String... strs) {
        // This is the opposite rule to isAnyEmpty: null or no arguments skip the loop and give
        // true.
        if (strs != null) {
            for (String str : strs) {
                if (!isEmpty(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean areAllNotEmpty(String... strs) {
        return !isAnyEmpty(strs);
    }

    /** True for null, empty and whitespace-only text. */
    public static boolean isBlank(CharSequence str) {
        // String.trim drops every character up to the space, so "\t\n" is blank, but a
        // non-breaking space is kept and counts as text.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isAnyBlank(String... strs) {
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isBlank(str)) {
                return true;
            }
        }
        return false;
    }

    public static String formatDate(String pattern, Date date) {
        // Month and day names follow the default locale, and the time zone is the device default,
        // so the same instant can give different text on another device.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(pattern, new Date(millis));
    }

    /** The text read with the pattern, or null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        try {
            // Catching NullPointerException makes a null text or pattern give null as well. The
            // parse is lenient and reads only a matching prefix, so with "yyyy-MM-dd" a month of
            // 13 rolls into the next year and trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Milliseconds from now until the calendar's time; negative once it has passed. */
    public static long millisUntil(Calendar calendar) {
        return calendar.getTimeInMillis() - System.currentTimeMillis();
    }

    /** The current year, e.g. "2024". */
    public static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String defaultDate() {
        return currentYear();
    }

    public static String getCurrentDateString() {
        return currentYear();
    }

    public static String currentTime() {
        return formatDate("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getCurrentDateTime() {
        return currentTime();
    }

    /** Keys of today's, this month's and this year's counters. */
    public static String getDayKey() {
        // The day key "yyyy-MM-dd" sorts in date order as text, and all three keys use the device
        // time zone, so each key changes at local midnight.
        return formatDate("yyyy-MM-dd", new Date());
    }

    public static String getMonthKey() {
        return formatDate("yyyy-MM", new Date());
    }

    public static String getYearKey() {
        return currentYear();
    }

    public static String countKey() {
        return getDayKey();
    }

    /** The name a fragment is passed on under. */
    public static String getFragmentName(Object fragment) {
        return fragment.getClass().getSimpleName();
    }

    public static String fragmentName(Object fragment) {
        return getFragmentName(fragment);
    }

    public static String nameOf(Object fragment) {
        return getFragmentName(fragment);
    }

    public static String toJson(Object fragment) {
        return getFragmentName(fragment);
    }

    public static double[] toDoubleArray(List<Double> values) {
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element is unboxed, so a null element throws NullPointerException.
            result[i] = values.get(i);
        }
        return result;
    }

    /** Reads a list written as "[1, 2, 3]". */
    public static int[] parseIntList(String text) {
        // Every bracket is removed wherever it stands, and "[]" or "" leave an empty body and so
        // an empty array. For "[4, 7]" the parts are "4" and " 7", trimmed to 4 and 7; a part that
        // is not an integer, as in "[1, , 2]", throws NumberFormatException.
        String body = text.trim().replace("[", "").replace("]", "").trim();
        if (body.isEmpty()) {
            return new int[0];
        }
        String[] parts = body.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    public static int[] parseList(String text) {
        return parseIntList(text);
    }

    /** At most two decimals, e.g. 10.0 as "10" and 2.345 as "2.35". */
    public static String formatDecimal(double value) {
        // The pattern takes its decimal separator from the default locale, so some locales show a
        // comma.
        return new DecimalFormat("0.##").format(value);
    }
}
