package com.example.simplecalculate.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.callback.SaveCallback;

/**
 * Process-wide mutable settings. Every field is static, so all callers share and can overwrite the
 * same values.
 */
public abstract class CalculateConstants {
    public static boolean flagC = true;
    public static boolean flagD = true;
    public static boolean flagF = true;
    public static boolean flagG = true;
    public static boolean flagK = true;
    public static boolean flagL0 = true;
    public static boolean flagM0 = true;
    public static boolean flagN0 = true;
    public static boolean flagO = true;
    public static boolean flagO0 = true;
    public static boolean flagP0 = true;
    public static boolean flagS = true;
    public static boolean flagS0 = true;
    public static boolean flagU0 = true;
    public static boolean flagV = true;
    public static boolean flagW0 = true;
    public static boolean flagE;
    public static boolean flagH;
    public static boolean flagI;
    public static boolean flagI0;
    public static boolean flagJ;
    public static boolean flagJ0;
    public static boolean flagK0;
    public static boolean flagL;
    public static boolean flagM;
    public static boolean flagN;
    public static boolean flagP;
    public static boolean flagQ;
    public static boolean flagR;
    public static boolean flagU;
    public static boolean flagW;
    public static int intSettingA = 3;
    public static int intSettingA0 = 2;
    public static int intSettingB = 7;
    public static int intSettingB0 = 5;
    public static int intSettingC0 = 0;
    public static int intSettingD = 6;
    public static int intSettingD0 = 1;
    public static int intSettingE = 5;
    public static int intSettingE0 = 2;
    public static int intSettingF0 = 11;
    public static int intSettingG0 = 9;
    public static int intSettingH = 3;
    public static int intSettingH0 = 2719737;
    public static int intSettingJ = 1;
    public static int intSettingL = 3;
    public static int intSettingM = 11;
    public static int intSettingN = 1;
    public static int intSettingP = 3;
    public static int intSettingQ = 4;
    public static int intSettingS = 1;
    public static int intSettingT = 3;
    public static int intSettingU = 1;
    public static int intSettingW = 2;
    public static int intSettingX = 1;
    public static int intSettingX0 = 10;
    public static int intSettingY = 3;
    public static int intSettingLowerB = 1;
    public static int intSettingLowerY = 29;
    public static int intSettingLowerZ = 6;
    public static int intSettingZ0 = 1000;
    public static int intSettingG = 2;
    public static int intSettingC;
    public static int intSettingF;
    public static int intSettingI;
    public static int intSettingK;
    public static int intSettingO;
    public static int intSettingR;
    public static int intSettingV;
    public static int intSettingZ;
    public static int intSettingLowerA;
    public static int intSettingQ0;
    public static int intSettingR0;
    public static int intSettingLowerT;
    public static int intSettingT0;
    public static int intSettingLowerX;
    public static int intSettingY0;
    /**
     * Starts as 33 zeros, so the first shuffleIfDuplicate call always finds a repeat and replaces
     * it.
     */
    public static int[] shuffleTable = new int[33];

    public static boolean isFlagF() {
        return flagF;
    }

    public static void queryCalculate(List<DataBaseCalculate> list, ArrayList<String> summaries, ArrayList<String> expressions, ArrayList<String> displays, ArrayList<String> results, ArrayList<String> times) {
        // All five lists are cleared first, so they hold exactly this list's entries. Position i
        // in each list refers to the i-th record.
        summaries.clear();
        expressions.clear();
        displays.clear();
        results.clear();
        times.clear();
        Iterator<DataBaseCalculate> it = list.iterator();
        while (it.hasNext()) {
            DataBaseCalculate next = it.next();
            // For example, display "1+2" and result "3" give "1+2\n3".
            summaries.add(next.getCalculateDisplay() + "\n" + next.getCalculateResult());
            expressions.add(next.getCalculateExpression());
            displays.add(next.getCalculateDisplay());
            results.add(next.getCalculateResult());
            times.add(next.getCalculateTime());
        }
        displays.toString();
        expressions.toString();
    }

    /**
     * Mutates the passed object. The save is asynchronous, so this returns before the write and
     * the callback reports the outcome.
     */
    public static void saveData(DataBaseCalculate dataBaseCalculate, String expression, String display, String result, String time, SaveCallback saveCallback) {
        dataBaseCalculate.setCalculateExpression(expression);
        dataBaseCalculate.setCalculateDisplay(display);
        dataBaseCalculate.setCalculateResult(result);
        dataBaseCalculate.setCalculateTime(time);
        dataBaseCalculate.saveAsync().listen(saveCallback);
    }

    // Falls back to the default ordering when the table holds a repeated entry.
    public static int[] shuffleIfDuplicate() {
        HashSet hashSet = new HashSet();
        int[] table = shuffleTable;
        int length = table.length;
        int index = 0;
        while (true) {
            // Stops at the first repeated value. A table with no repeats, including an empty one,
            // is returned unchanged.
            if (index >= length) {
                break;
            }
            int value = table[index];
            if (hashSet.contains(Integer.valueOf(value))) {
                // The fallback has 33 entries with no repeated value, so later calls keep it. It
                // replaces a table of any length.
                shuffleTable = new int[]{32, 0, 1, 2, 3, 4, 5, 6, 7, 12, 13, 14, 15, 16, 17, 18, 19, 20, 8, 21, 22, 23, 28, 29, 30, 31, 24, 25, 26, 27, 9, 10, 11};
                break;
            }
            hashSet.add(Integer.valueOf(value));
            index++;
        }
        return shuffleTable;
    }
}
