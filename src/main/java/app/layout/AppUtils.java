/*
 * Static helpers for several screens. Account amounts are stored in cents and shown as sums or
 * per-name and per-month differences. Account records become BillItem rows with a localized date,
 * weekday, label split and color code. Recurring countdowns move forward through parseToCalendar
 * and getDaysUntil, which read "yyyy-MM-dd HH:mm:ss" text. The rest covers resource-based colors
 * and cycle labels, theme, blur and text-size setup, calculator history rows, and the programmer
 * page's radix conversions and digit grouping.
 */
package app.layout;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bill.list.BillItem;
import app.history.HistoryRecord;
import app.ui.adapter.LabelRecord;
import eightbitlab.com.blurview.RenderEffectBlur;
import com.example.simplecalculate.base.BaseActivity;
import com.example.simplecalculate.data.AccountAmount;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.date.data.DateData;
import com.google.gson.Gson;

import eightbitlab.com.blurview.BlurView;

import app.text.StringConcat;
import app.util.StatusMapper;
import app.logging.Logger2;
import compare.KeyComparator;
import app.util.ButtonStateHelper;
import androidx.appcompat.app.AppCompatDelegate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.storage.ExpressionCalc;
import app.view.ActionHandler;
import calc.expr.AmountParser;
import calc.expr.ChineseAmount;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Every member is static; being abstract, the class cannot be instantiated directly.
 */
public abstract class AppUtils {

    /**
     * Sums the cent amounts in a long and divides by 100 as a float, so 1250 and 375 give "16.25".
     * Only a null or empty list gives "0.00": a list that sums to zero gives "0.0", and 1000 gives
     * "10.0".
     */
    public static String formatAmountSum(List<AccountAmount> list) {
        if (list == null || list.size() == 0) {
            return "0.00";
        }
        long un = 0L;
        for (AccountAmount accountAmount : list) {
            un = un + accountAmount.amount;
        }
        return String.valueOf((float) un / 100);
    }

    /**
     * Moves the target date on by one cycle, then stores the day count from today. Cycle type 1
     * adds cycleNumber days, 2 a week, 3 a month and 4 a year; other types keep the date. Each add
     * helper moves the date only when it is already past, and by one step only. A weekly target
     * two weeks back ends one week back, with distance -7.
     */
    public static void refreshCountdownDate(CountdownData countdownData) {

        String targetDate = countdownData.getTargetDate();
        switch (countdownData.getCycleType()) {
            case 1:
                targetDate = addDaysToDate(countdownData.getCycleNumber(), targetDate);
                break;
            case 2:
                targetDate = addDaysToDate(7, targetDate);
                break;
            case 3:
                targetDate = addMonthToDate(targetDate);
                break;
            case 4:
                targetDate = addYearToDate(targetDate);
                break;
        }
        countdownData.setTargetDate(targetDate);
        String name = countdownData.getCountdownName();
        int cycleType = countdownData.getCycleType();
        String diffYmdTime = targetDate;
        int diffDay = getDaysUntil(diffYmdTime);

        // Recomputed from the date as it now stands, so a moved date yields its new distance.
        countdownData.setDistanceDay(getDaysUntil(targetDate));
    }

    /**
     * Same one-step advance as refreshCountdownDate, applied to a DateData and its own cycle
     * fields.
     */
    public static void refreshDateData(DateData dateData) {

        String targetDate = dateData.getTargetDate();
        switch (dateData.getCycleType()) {
            case 1:
                targetDate = addDaysToDate(dateData.getCycleNumber(), targetDate);
                break;
            case 2:
                targetDate = addDaysToDate(7, targetDate);
                break;
            case 3:
                targetDate = addMonthToDate(targetDate);
                break;
            case 4:
                targetDate = addYearToDate(targetDate);
                break;
        }
        dateData.setTargetDate(targetDate);
        String name = dateData.getCountdownName();
        long type = dateData.getGroupId();
        int cycleType = dateData.getCycleType();
        String diffYmdTime = targetDate;
        int diffDay = getDaysUntil(diffYmdTime);

        dateData.setDistanceDay(getDaysUntil(targetDate));
    }

    /**
     * Builds one list row from an account record. The name is the locale-patterned date, a space
     * and the weekday. The amount, type code and memo are copied over. The label and subtitle come
     * from typeDescribe, the detail from accountName, and the status code from the record's color.
     */
    public static BillItem toDisplayRecord(AccountRecord accountData, Context context) {
        BillItem displayRecord = new BillItem();
        String isChinaStr;
        boolean isChina = DeviceUiUtils.isChineseLocale(context);
        if (isChina) {
            isChinaStr = "yyyy年MM月dd日  HH:mm";
        } else {
            isChinaStr = "yyyy-MM-dd HH:mm";
        }
        String date = StringUtils.formatDate(
                accountData.timestamp,
                isChinaStr) + " ";

        Timestamp ts = new Timestamp(accountData.timestamp);
        String[] weekDaysCn = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        String[] weekDaysEn = new String[]{"Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(ts);
        // Field 7 is Calendar.DAY_OF_WEEK, where Sunday is 1, so subtracting 1 indexes arrays that
        // start at Sunday.
        int weekDay = cal.get(7) - 1;
        if (weekDay < 0) {
            weekDay = 0;
        }
        if (isChina) {
            date = date + weekDaysCn[weekDay];
        } else {
            date = date + weekDaysEn[weekDay];
        }
        displayRecord.name = date;
        displayRecord.amountCents = accountData.money;
        displayRecord.typeCode = accountData.typeDetail;
        displayRecord.memo = accountData.remark;
        String noStr = accountData.typeDescribe;

        String maskStr = accountData.accountName;
        int color = accountData.color;

        // Find the color type whose color value matches the record; 0 when none does.
        int flag = 0;
        // Each type from StatusMapper.values(8) has a fixed RGB value whose top byte is zero, and
        // the test is exact int equality. A record color with its alpha byte set therefore matches
        // no type and leaves the code at 0. The first match ends the search.
        int[] types = StatusMapper.values(8);
        for (int index = 0; index < types.length; ++index) {
            int type = types[index];
            int typeColor;
            switch (type) {
                case 1:
                    typeColor = 8092544;
                    break;
                case 2:
                    typeColor = 10902480;
                    break;
                case 3:
                    typeColor = 2719737;
                    break;
                case 4:
                    typeColor = 3325232;
                    break;
                case 5:
                    typeColor = 15318784;
                    break;
                case 6:
                    typeColor = 15174656;
                    break;
                case 7:
                    typeColor = 15073280;
                    break;
                case 8:
                    typeColor = 48340;
                    break;
                default:
                    throw null;
            }

            if (typeColor == color) {
                flag = type;
                break;
            }
        }

        // Only a description with exactly two comma-separated parts is split: "Food,Lunch" gives
        // label "Food" and subtitle "Lunch". "A,B,C" or text without a comma stays whole as the
        // label, with an empty subtitle.
        String[] labelParts = noStr.split(",");
        String mainLabel = noStr;
        String subLabel = "";
        if (labelParts.length == 2) {

            mainLabel = labelParts[0];

            subLabel = labelParts[1];

        }

        displayRecord.label = mainLabel;

        displayRecord.detail = maskStr;

        displayRecord.statusCode = flag;

        displayRecord.subtitle = subLabel;

        return displayRecord;
    }

    /**
     * Picks the second resource color in exactly the cases where shouldUseAltColor returns true:
     * the status is one of isSpecialColor's colors, or DeviceUiUtils.isLightColor rejects it.
     * Otherwise the first resource color is returned.
     */
    public static int getStatusColor(Context context, int status) {
        int colorWhite = context.getColor(2131099793);
        int colorNight = context.getColor(2131099801);
        if (isSpecialColor(context, status) || !DeviceUiUtils.isLightColor(status)) {
            return colorNight;
        } else {
            return colorWhite;
        }
    }

    /**
     * Converts each record in list order through toDisplayRecord. A null or empty input gives a
     * new empty list rather than null.
     */
    public static ArrayList toDisplayRecords(Context context, List<AccountRecord> list) {
        ArrayList iList = new ArrayList();
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                AccountRecord item = (AccountRecord) iterator.next();

                AccountRecord accountRecord = (AccountRecord) item;

                BillItem billItem = toDisplayRecord(accountRecord, context);

                iList.add(billItem);
            }

            return iList;
        } else {
            return iList;
        }
    }

    /**
     * Same DAY_OF_WEEK minus 1 indexing as toDisplayRecord, chosen by
     * DeviceUiUtils.isChineseLocale.
     */
    public static String getWeekdayName(Context context, Calendar cal) {

        String[] weekDaysCn = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        String[] weekDaysEn = new String[]{"Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"};
        int weekDay = cal.get(7) - 1;
        return DeviceUiUtils.isChineseLocale(context) ? weekDaysCn[weekDay] : weekDaysEn[weekDay];
    }

    /**
     * Same conversion as toDisplayRecords, but accepts a list of any AccountRecord subtype.
     */
    public static ArrayList toDisplayRecordList(Context context, List<? extends AccountRecord> list) {
        ArrayList iList = new ArrayList();
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();

                AccountRecord it = (AccountRecord) item;

                BillItem billItem = toDisplayRecord(it, context);

                iList.add(billItem);
            }

            return iList;
        } else {
            return iList;
        }
    }

    /**
     * Gives each name the first list's amount in units minus the second list's amount; names found
     * only in the second list come out negative. First {Food:1500} and second {Food:500, Taxi:300}
     * give Food 10.0 and Taxi -3.0. A repeated name in the first list keeps its last amount. A
     * repeated name in the second list is subtracted each time. Keys are ordered by
     * KeyComparator(1).
     */
    public static TreeMap<String, Float> diffAmountsByKey(List<AccountAmount> firstList,
                                                          List<AccountAmount> secondList) {
        TreeMap<String, Float> aTreeMap = new TreeMap<>(new KeyComparator(1));
        if (firstList != null) {
            for (AccountAmount item : firstList) {
                aTreeMap.put(item.name, (item.amount / 100f));
            }
        }

        if (secondList != null) {

            for (AccountAmount item : secondList) {
                if (aTreeMap.containsKey(item.name)) {
                    Float current = aTreeMap.get(item.name);
                    aTreeMap.put(item.name, (current == null ? 0.0F : current) - (item.amount / 100f));
                } else {
                    aTreeMap.put(item.name, (item.amount / -100f));
                }
            }
        }

        return aTreeMap;
    }

    /**
     * Finds the first entry with the same id. If found, it copies name, target date, distance day
     * and distance time into that existing object, so anything holding it sees the change; its
     * other fields stay as they were. If not found, newData itself is appended.
     */
    public static void upsertCountdown(List<CountdownData> countdownList, CountdownData newData) {
        int index = -1;
        for (int k = 0; k < countdownList.size(); ) {
            if (countdownList.get(k).getId() == newData.getId()) {
                index = k;
                break;
            }
            k++;
        }

        if (index >= 0) {
            countdownList.get(index).setCountdownName(newData.getCountdownName());
            countdownList.get(index).setTargetDate(newData.getTargetDate());
            countdownList.get(index).setDistanceDay(newData.getDistanceDay());
            countdownList.get(index).setDistanceTime(newData.getDistanceTime());
        } else {
            countdownList.add(newData);

        }
    }

    /**
     * The seven resource colors are those getPresetColor returns for indexes 0 and 2 to 7; index
     * 1's color is not among them.
     */
    public static boolean isSpecialColor(Context context, int color) {
        return color == context.getColor(2131100549) || color == context.getColor(2131100543) || color == context.getColor(2131100553) || color == context.getColor(2131100556) || color == context.getColor(2131100545) || color == context.getColor(2131099692) || color == context.getColor(2131100547);
    }

    /**
     * Returns the timestamp field of the first record whose label equals key, and
     * monthlyDifference reads that value as cents. A null list or no match gives 0.
     */
    public static long findAmountByKey(String key, List<LabelRecord> list) {
        if (list == null) {
            return 0L;
        } else {
            long result = 0L;
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                LabelRecord item = (LabelRecord) iterator.next();

                if (item.label.equals(key)) {
                    result = item.timestamp;
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Date in the locale's pattern, a space, then getWeekdayName for the same instant.
     */
    public static String formatDateWithWeekday(Context context, Calendar cal) {
        Date dateTime = cal.getTime();
        String chDateFormat = DeviceUiUtils.isChineseLocale(context) ? "yyyy年MM月dd日" : "yyyy-MM-dd";
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.formatDate(chDateFormat, dateTime)).append(" ");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        return builder.append(getWeekdayName(context, calendar)).toString();
    }

    /**
     * A zero from ButtonStateHelper.fromValue, or an ordinal outside 0 to 34, gives "". Cases 7,
     * 13, 21 and 29 return a base string alone. The cases after each of these, up to the next
     * base, pass that same base plus a second string and "," to StringConcat.appendStrings; case
     * 34 stands alone.
     */
    public static String getCycleLabel(Context context, int cycle) {
        int cycleValue = ButtonStateHelper.fromValue(cycle);
        if (cycleValue != 0) {
            switch (StatusMapper.ordinal(cycleValue)) {
                case 0:
                    return context.getString(2132017798);
                case 1:
                    return context.getString(2132017797);
                case 2:
                    return context.getString(2132017622);
                case 3:
                    return context.getString(2132017618);
                case 4:
                    return context.getString(2132017620);
                case 5:
                    return context.getString(2132017614);
                case 6:
                    return context.getString(2132017616);
                case 7:
                    return context.getString(2132017489);
                case 8:
                    return StringConcat.appendStrings(context, 2132017489, new StringBuilder(), ",", 2132017490);
                case 9:
                    return StringConcat.appendStrings(context, 2132017489, new StringBuilder(), ",", 2132017492);
                case 10:
                    return StringConcat.appendStrings(context, 2132017489, new StringBuilder(), ",", 2132017493);
                case 11:
                    return StringConcat.appendStrings(context, 2132017489, new StringBuilder(), ",", 2132017494);
                case 12:
                    return StringConcat.appendStrings(context, 2132017489, new StringBuilder(), ",", 2132017491);
                case 13:
                    return context.getString(2132017506);
                case 14:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017508);
                case 15:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017511);
                case 16:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017510);
                case 17:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017509);
                case 18:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017507);
                case 19:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017513);
                case 20:
                    return StringConcat.appendStrings(context, 2132017506, new StringBuilder(), ",", 2132017512);
                case 21:
                    return context.getString(2132017497);
                case 22:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017502);
                case 23:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017499);
                case 24:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017504);
                case 25:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017498);
                case 26:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017503);
                case 27:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017501);
                case 28:
                    return StringConcat.appendStrings(context, 2132017497, new StringBuilder(), ",", 2132017500);
                case 29:
                    return context.getString(2132017516);
                case 30:
                    return StringConcat.appendStrings(context, 2132017516, new StringBuilder(), ",", 2132017520);
                case 31:
                    return StringConcat.appendStrings(context, 2132017516, new StringBuilder(), ",", 2132017518);
                case 32:
                    return StringConcat.appendStrings(context, 2132017516, new StringBuilder(), ",", 2132017519);
                case 33:
                    return StringConcat.appendStrings(context, 2132017516, new StringBuilder(), ",", 2132017517);
                case 34:
                    return context.getString(2132017505);
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Same test that getStatusColor uses to choose its second color.
     */
    public static boolean shouldUseAltColor(Context context, int color) {
        if (isSpecialColor(context, color)) {
            return true;
        } else {
            return DeviceUiUtils.isLightColor(color) ? false : true;
        }
    }

    /**
     * True only when startupCount exceeds 20, pTag is set, and the install countdown is more than
     * 5 days away either way. Without an install countdown the distance defaults to 1, so it
     * returns false.
     */
    public static boolean shouldShowAds(AppCompatActivity activity) {
        int startupCount = CalculateConstants.startupCount;
        CountdownData item = BaseActivity.getInstallCountdown(activity);

        int days = item == null ? 1 : item.getDistanceDay();

        boolean farEnough = Math.abs(days) > 5 && CalculateConstants.pTag;
        return startupCount > 20 && farEnough;
    }

    /**
     * Only a date already in the past is moved: field 5 is Calendar.DAY_OF_MONTH, and the result
     * is reformatted as "yyyy-MM-dd HH:mm:ss". Today or a later date is returned untouched.
     * Unparseable text also comes back unchanged, because parseToCalendar then yields the current
     * time, whose distance is 0.
     */
    public static String addDaysToDate(int addDays, String date) {
        if (getDaysUntil(date) < 0) {
            Calendar calendar = parseToCalendar(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            calendar.add(5, addDays);
            date = sdf.format(calendar.getTime());
        }

        return date;
    }

    public static String addMonthToDate(String date) {
        if (getDaysUntil(date) < 0) {
            Calendar aCalendar = parseToCalendar(date);

            SimpleDateFormat aSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // Field 2 is Calendar.MONTH. Calendar clamps the day, so the 31st becomes the last day
            // of a shorter next month.
            aCalendar.add(2, 1);
            date = aSimpleDateFormat.format(aCalendar.getTime());

        }

        return date;
    }

    public static String addYearToDate(String date) {
        if (getDaysUntil(date) < 0) {
            Calendar aCalendar = parseToCalendar(date);

            SimpleDateFormat aSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // Field 1 is Calendar.YEAR. A leap day moves to the 28th in a year without one.
            aCalendar.add(1, 1);
            date = aSimpleDateFormat.format(aCalendar.getTime());

        }

        return date;
    }

    /**
     * Calendar days from today to the date's day, whatever the times of day: tomorrow gives 1,
     * today 0, yesterday -1, and 2027-05-01 from 2026-12-15 gives 137.
     */
    public static int getDaysUntil(String ymdTime) {
        Calendar targetCalendar = parseToCalendar(ymdTime);
        Calendar today = Calendar.getInstance();
        // set() leaves the millisecond field alone. Today keeps the current milliseconds, while
        // the parsed target has zero, so the difference can be up to a second short of whole days;
        // the rounding below absorbs that too.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        targetCalendar.set(targetCalendar.get(Calendar.YEAR), targetCalendar.get(Calendar.MONTH), targetCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Rounded, as a day that changes to or from daylight-saving time is an hour short or long.
        return (int) Math.round((targetCalendar.getTimeInMillis() - today.getTimeInMillis()) / (3600 * 24 * 1000.0));
    }

    /**
     * Does nothing when either view is null or below API 31, so older devices get no blur here.
     * setupBlur instead falls back to RenderScriptBlur.
     */
    public static void applyBlur(BlurView blurView, ViewGroup rootVgId, float blurRadius) {
        if (rootVgId != null && blurView != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                blurView.setupWith(rootVgId, new RenderEffectBlur()).setBlurRadius(blurRadius);
                blurView.setClipToOutline(true);
            }
        }
    }

    public static void setTextSizes(int v, boolean mode, TextView... tvArray) {
        for (TextView mView : tvArray) {
            // Clamps to 24 to 52, then mode false takes 4 off, so sizes range from 20 to 52 sp.
            // For example, 60 with mode false gives 48, and null views are skipped.
            v = Math.max(24, Math.min(v, 52));
            int finalSize = mode ? v : v - 4;
            if (mView != null) {
                mView.setTextSize(finalSize);
            }
        }
    }

    /**
     * Maps 0, 1, 2 to setDefaultNightMode(1), (2), (-1); other values change nothing.
     */
    public static void setThemeMode(int v) {
        switch (v) {
            case 0:
                // 1 is MODE_NIGHT_NO, 2 below is MODE_NIGHT_YES and -1 is
                // MODE_NIGHT_FOLLOW_SYSTEM.
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text. When parsing fails it logs the text and returns the
     * current time instead of null, so callers always get a Calendar.
     */
    public static Calendar parseToCalendar(String ymdTime) {
        Date targetDate = StringUtils.parseDate(ymdTime, "yyyy-MM-dd HH:mm:ss");
        Calendar targetCalendar = Calendar.getInstance();
        if (targetDate != null) {
            targetCalendar.setTime(targetDate);
        } else {
            Logger2.logger.log("%s, strToCal日期解析字符出现异常", new Object[]{ymdTime});
        }

        return targetCalendar;
    }

    /**
     * Builds twelve keys from a prefix and a two-digit month, "01" to "12". The prefix is the
     * first five characters of the first label in list1, else in list2, else the current year and
     * "_"; that label must hold at least five characters. Each month maps to (list1 value - list2
     * value) / 100, with a missing month counting as 0. A "YYYY_03" value of 12000 against 4500
     * puts 75.0 at key 3.
     */
    public static TreeMap<Integer, Float> monthlyDifference(List<LabelRecord> list1,
                                                            List<LabelRecord> list2) {
        String labelPrefix = "";

        if (list1 != null && list1.size() > 0) {
            String labelMapKey = ((LabelRecord) list1.get(0)).label;
            labelPrefix = labelMapKey.substring(0, 5);
        } else if (list2 != null && list2.size() > 0) {

            String labelMapKey = ((LabelRecord) list2.get(0)).label;
            labelPrefix = labelMapKey.substring(0, 5);
        } else {
            labelPrefix = StringUtils.currentYear() + "_";

        }

        TreeMap month2Diff = new TreeMap();
        int i = 1;

        for (int j = 12; i <= j; i++) {
            String monthShort = String.format(Locale.getDefault(), "%02d", i);
            String numberLabelMapKey = (labelPrefix + monthShort).toString();
            long accountData1 = findAmountByKey(numberLabelMapKey, list1);

            long accountData2 = findAmountByKey(numberLabelMapKey, list2);

            month2Diff.put(i, (accountData1 - accountData2) / 100f);
        }

        String summary1 = new Gson().toJson(list2);
        String summary2 = new Gson().toJson(list1);
        String summary3 = month2Diff.toString();

        return month2Diff;
    }

    /**
     * Text with "-" after its first character is read as year-month. The Chinese locale gets year,
     * 年, month and 月; other locales get the English month name and the year, so month "03" or "3"
     * gives "March". A month outside 1 to 12 throws, and text without such a "-" is returned as it
     * is.
     */
    public static String formatYearMonth(Context context, String ym) {
        String[] enMonths = new String[]{
                "January",
                "February",
                "March",
                "April",
                "May",
                "June",
                "July",
                "August",
                "September",
                "October",
                "November",
                "December"};
        if (ym.indexOf("-") > 0) {
            String[] parts = ym.split("-");
            if (DeviceUiUtils.isChineseLocale(context)) {
                return StringConcat.appendAll(new StringBuilder().append(parts[0]).append("年"), parts[1], "月");
            } else {
                return enMonths[Integer.parseInt(parts[1]) - 1] + " " + parts[0];
            }
        } else {
            return ym;
        }
    }

    /**
     * Each element must be a DataBaseCalculate. The label is the display text followed by the
     * result, and the value is the result alone. selected is true only when showCursor is set and
     * ExpressionValidator accepts the result.
     */
    public static ArrayList toCalculateItems(boolean showCursor, ArrayList list) {
        ArrayList historyList = new ArrayList();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            String text = ((DataBaseCalculate) item).getCalculateDisplay() + ((DataBaseCalculate) item).getCalculateResult();
            String result = ((DataBaseCalculate) item).getCalculateResult();
            String resultNote = ((DataBaseCalculate) item).getNoteStr();

            boolean showInputCursor = ExpressionValidator.isValid((String) ((DataBaseCalculate) item).getCalculateResult()) && showCursor;

            HistoryRecord history = new HistoryRecord();

            history.selected = showInputCursor;
            history.value = result;
            history.label = text;
            history.note = resultNote;
            historyList.add(history);
        }

        return historyList;
    }

    /**
     * Ids 0 to 7 use the preset resource colors, 8 uses labelTypeColor, and any other id gives 0.
     * As an example of the custom case, 0x40336699 is kept, while 0x00336699 becomes 0xFF336699.
     */
    public static int resolveColor(int labelTypeId, int labelTypeColor, Context context) {
        if (labelTypeId >= 0 && labelTypeId <= 7) {
            return getPresetColor(context, labelTypeId);
        }

        // Custom color: keep it when the top byte is positive, otherwise force full alpha.
        if (labelTypeId == 8) {
            if ((labelTypeColor & ~0xffffff) > 0) {
                return labelTypeColor;
            } else {
                labelTypeColor = labelTypeColor | 0xff000000;
                return labelTypeColor;
            }
        }

        return 0;
    }

    /**
     * Indexes 0 to 7 map to resource colors, and anything else gives 0.
     */
    public static int getPresetColor(Context context, int colorIndex) {
        switch (colorIndex) {
            case 0:
                return context.getColor(2131100543);
            case 1:
                return context.getColor(2131100558);
            case 2:
                return context.getColor(2131100549);
            case 3:
                return context.getColor(2131099692);
            case 4:
                return context.getColor(2131100556);
            case 5:
                return context.getColor(2131100553);
            case 6:
                return context.getColor(2131100545);
            case 7:
                return context.getColor(2131100547);
            default:
                return 0;
        }
    }


    /**
     * Evaluates plain arithmetic or bitwise text such as "12*3" or "5AND3" and rounds the result
     * to precision decimals; the rounded text also becomes helper's stored expression.
     */
    public static String evaluateExpression(ExpressionCalc helper, String text, int precision) {
        return helper.roundToScale(precision, ExpressionEvaluator.evaluate(text));
    }

    // Upper-case Chinese money amount of a number, rounded to fen, e.g. "1234.5" gives 壹仟贰佰叁拾肆元伍角.
    public static String toCapitalAmount(String value) {
        // Builds the BigDecimal from the printed form of the parsed value, so HALF_UP acts on the
        // digits as shown: 2.345 becomes 2.35 before the Chinese amount is formed.
        return ChineseAmount.toChineseAmount(new BigDecimal(String.valueOf(AmountParser.parseAmount(value))).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    // "007" gives "7", "-012" gives "-12"; a lone "0" stays.
    public static String stripLeadingZeros(String value) {
        // Drops all spaces, then leading zeros that stand before another digit. "000" gives "0",
        // while "0.5" and "-0" stay as they are.
        return value.replace(" ", "").replaceFirst("^(-?)0+(?=\\d)", "$1");
    }

    // Programmer page: binary, octal or hexadecimal text (grouping spaces allowed) read as a
    // two's-complement 64-bit or 32-bit number and returned in decimal.
    public static String binToDecimal(String value, Boolean x64) {
        return radixToDecimal(value, 2, x64);
    }

    public static String octToDecimal(String value, Boolean x64) {
        return radixToDecimal(value, 8, x64);
    }

    public static String hexToDecimal(String value, Boolean x64) {
        return radixToDecimal(value, 16, x64);
    }

    private static String radixToDecimal(String value, int radix, Boolean x64) {
        String digits = value.replace(" ", "");
        if (digits.isEmpty()) {
            return "0";
        }
        // Reads up to 64 bits as unsigned, so "FFFFFFFFFFFFFFFF" is -1 in 64-bit mode. Lower-case
        // hex digits are accepted, while longer or invalid text throws NumberFormatException.
        long bits = Long.parseUnsignedLong(digits, radix);
        // 32-bit mode keeps only the low 32 bits as a signed int: "FFFFFFFF" gives -1 and
        // "80000000" gives -2147483648.
        return String.valueOf(x64 ? bits : (long) (int) bits);
    }

    // A decimal value written in the given radix as a 64-bit or 32-bit two's-complement pattern;
    // radix 10 gives the signed decimal itself. Hex digits are upper case.
    public static String convertBase(String value, int radix, boolean x64) {
        // Spaces and commas are removed. longValue drops any fraction, so "12.9" in radix 16 gives
        // "C", and it keeps only the low 64 bits of larger values.
        long number = new BigDecimal(value.replace(" ", "").replace(",", "")).longValue();
        if (radix == 10) {
            return String.valueOf(x64 ? number : (long) (int) number);
        }
        // A negative number prints as its bit pattern: -1 in radix 16 gives "FFFFFFFF" in 32-bit
        // mode and sixteen Fs in 64-bit mode.
        String text = x64 ? Long.toUnsignedString(number, radix) : Integer.toUnsignedString((int) number, radix);
        return text.toUpperCase(Locale.ROOT);
    }

    // Regroups each run of digits in the programmer display in fours, leaving operators such as
    // AND, XOR, << and brackets as they are: "10101AND11" becomes "1 0101AND11".
    public static void spaceOutDigits(ActionHandler buffer) {
        String text = buffer.toString().replace(" ", "");
        // The word operators come before the single-character class, so "AND" matches whole at its
        // A. Otherwise its hex letters A and D would stay in a digit run, and XOR is tried before
        // OR. Every character outside digits, A to F and "." acts as a separator.
        Matcher matcher = Pattern.compile("AND|XOR|NOT|OR|<<|>>|[^0-9A-F.]").matcher(text);
        StringBuilder grouped = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            grouped.append(ExpressionCalc.groupDigitsByFour(text.substring(last, matcher.start()), " ")).append(matcher.group());
            last = matcher.end();
        }
        grouped.append(ExpressionCalc.groupDigitsByFour(text.substring(last), " "));
        // The grouped text replaces the whole buffer, so existing spaces are rebuilt from scratch
        // each call.
        buffer.deleteRange(0, buffer.length2());
        buffer.insertChars(0, grouped.toString());
    }

    /** Blurs what lies behind blurView in root with the given radius: RenderEffect from Android 12, RenderScript before. */
    public static void setupBlur(eightbitlab.com.blurview.BlurView blurView, android.view.ViewGroup root, float radius) {
        eightbitlab.com.blurview.BlurAlgorithm algorithm = android.os.Build.VERSION.SDK_INT >= 31
                ? new eightbitlab.com.blurview.RenderEffectBlur() : new eightbitlab.com.blurview.RenderScriptBlur(root.getContext());
        blurView.setupWith(root, algorithm).setBlurRadius(radius);
    }

    /** The update check asks the first server (ID0) while the update store holds its address, else the second (ID1). */
    public static boolean usePrimaryServer(Context context) {
        return com.example.simplecalculate.service.StoreHolder.store.n(context).get("ID0") != null;
    }
}
