/*
 * Static helpers that format dates and count days using the device's default locale and time zone.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers for the ledger summary and the install-day count.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String format(String pattern, Date date) {
        // A new formatter is made on every call, because SimpleDateFormat is not thread-safe when
        // shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Whole days from now to a "yyyy-MM-dd HH:mm:ss" time: negative for a past time.
     */
    public static long daysFromNow(String dateTime) throws ParseException {
        Date target = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
        // Integer division truncates toward zero. Example: 36 hours ahead gives 1, 36 hours ago
        // gives -1, and anything under 24 hours either way gives 0.
        return (target.getTime() - System.currentTimeMillis()) / (24L * 3600 * 1000);
    }
}
