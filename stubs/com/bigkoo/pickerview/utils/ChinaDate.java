package com.bigkoo.pickerview.utils;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;

import java.util.ArrayList;

/**
 * Stands in for the wheel picker library's lunar calendar helper, which no served package provides. Written from
 * its one caller (the lunar month wheel's listener in app.view.ActionHandler): years are the Gregorian years the
 * lunar years begin in, months 1 to 12. The figures come from android.icu's ChineseCalendar.
 */
public final class ChinaDate {
    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] TENS = {"初", "十", "廿", "卅"};

    private ChinaDate() {
    }

    private static ChineseCalendar monthStart(int year, int month, boolean leap) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(Calendar.EXTENDED_YEAR, year + 2637);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /** The month (1 to 12) that lunar year y repeats as a leap month, or 0 if it has none. */
    public static int leapMonth(int y) {
        for (int month = 1; month <= 12; month++) {
            // Asked for the leap twin of a month that has none, the calendar moves to the next ordinary month.
            if (monthStart(y, month, true).get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return month;
            }
        }
        return 0;
    }

    /** Days in lunar year y's leap month, 0 if it has none. */
    public static int leapDays(int y) {
        int month = leapMonth(y);
        return month == 0 ? 0 : monthStart(y, month, true).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Days (29 or 30) in ordinary month m of lunar year y. */
    public static int monthDays(int y, int m) {
        return monthStart(y, m, false).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day names 初一, 初二 ... up to maxDay, as the day wheel lists them. */
    public static ArrayList<String> getLunarDays(int maxDay) {
        ArrayList<String> days = new ArrayList<>();
        for (int day = 1; day <= maxDay; day++) {
            days.add(day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + DIGITS[day % 10]);
        }
        return days;
    }
}
