/*
 * Holds one statistics entry: its value text, a selected flag and two further strings.
 * toSelectedDoubles parses the value of each selected item in list order and converts the results
 * to a double array.
 */
package app.history;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.layout.StringUtils;

/**
 * ============================================================
 * 历史记录项
 * ============================================================
 */

public final class HistoryRecord {
    public String value;
    public boolean selected;
    public String label;
    public String note;

    public static double[] toSelectedDoubles(List calculateItems) {
        ArrayList valuesList = new ArrayList();
        // A null or empty list yields the conversion of an empty list.
        if (calculateItems != null && calculateItems.size() != 0) {
            Iterator itemIterator = calculateItems.iterator();
            while (itemIterator.hasNext()) {
                HistoryRecord item = (HistoryRecord) itemIterator.next();
                if (item.selected) {
                    // parseDouble throws on a non-numeric or null value; the callers catch this
                    // and set computedValues to null.
                    valuesList.add(Double.parseDouble(item.value));
                }
            }
            double[] qqValues = StringUtils.toDoubleArray(valuesList);
            return qqValues;
        }
        double[] qqValues2 = StringUtils.toDoubleArray(valuesList);
        return qqValues2;
    }
}
