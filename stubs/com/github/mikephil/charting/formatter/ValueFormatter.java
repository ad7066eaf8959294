// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (library not served here):
// turns a value (an axis position or an entry's value) into the label drawn for it.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        // Whole values lose ".0" here; MPAndroidChart's default gives String.valueOf(value).
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
