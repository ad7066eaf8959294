package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.listener.DateConsumer;
import app.listener.DateSelectListener;
import app.listener.ViewActionListener;

/**
 * Stands in for the outside wheel date/time picker dialog (Android-PickerView style, built on contrarywind
 * WheelView), which no served package provides. Written from the app's callers: a dialog showing the caller's
 * layout over up to six wheels (year, month, day, hour, minute, second) that reports the picked date. The callers
 * reach it under several names (PickerDialog, CalendarDialog, WheelPickerView, DateTimePicker), each with its own
 * option names; those subclasses map their options onto this one.
 */
public class WheelDateDialog {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /** The year the year wheel's first item stands for. */
    public static final int START_YEAR = 1900;

    public final Dialog dialog;
    /** Holds the caller's layout and the wheels; callers size and paint it. */
    public final FrameLayout contentContainer;
    /** The year, month, day, hour, minute and second wheels. */
    public final WheelView[] wheels = new WheelView[6];
    private final Calendar calendar = Calendar.getInstance();
    private final DateConsumer selectListener;
    public final DateSelectListener changeListener;

    protected WheelDateDialog(Context context, int layoutRes, boolean[] columns, int textSize, int centerTextColor,
                              float lineSpacing, boolean cyclic, WheelView.DividerType dividerType,
                              ViewActionListener layoutListener, DateConsumer selectListener,
                              DateSelectListener changeListener) {
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        // Always a plain Dialog here. Android-PickerView by default attaches the picker to the
        // activity's decor view and uses a dialog only when asked.
        dialog = new Dialog(context);
        contentContainer = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(column);
        View custom = layoutRes == 0 ? null : LayoutInflater.from(context).inflate(layoutRes, column, false);
        if (custom != null) column.addView(custom);
        LinearLayout row = new LinearLayout(context);
        column.addView(row);
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
            View found = custom == null || id == 0 ? null : custom.findViewById(id);
            WheelView wheel = found instanceof WheelView ? (WheelView) found : new WheelView(context);
            if (!(found instanceof WheelView)) row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1f));
            wheel.setVisibility(columns == null || columns[i] ? View.VISIBLE : View.GONE);
            if (textSize > 0) wheel.setTextSize(textSize);
            if (centerTextColor != 0) wheel.setTextColorCenter(centerTextColor);
            if (lineSpacing > 0) wheel.setLineSpacingMultiplier(lineSpacing);
            if (dividerType != null) wheel.setDividerType(dividerType);
            wheel.setCyclic(cyclic);
            final int field = i;
            wheel.setOnItemSelectedListener(index -> onWheel(field, index));
            wheels[i] = wheel;
        }
        dialog.setContentView(contentContainer);
        setDate(calendar);
        if (layoutListener != null && custom != null) layoutListener.onViewAction(custom);
    }

    private void onWheel(int field, int index) {
        int value = field == 0 ? START_YEAR + index : field == 2 ? index + 1 : index;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (field < 2) calendar.set(Calendar.DAY_OF_MONTH, 1);  // no roll-over into the next month
        calendar.set(FIELDS[field], value);
        if (field < 2) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            fillDays();
        }
        if (changeListener != null) changeListener.onDateChanged(calendar.getTime());
    }

    private static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(from >= 1900 || to < 10 ? String.valueOf(i) : String.format("%02d", i));
        return items;
    }

    private void fillDays() {
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setAdapter(new ArrayWheelAdapter<>(range(1, max)));
        wheels[2].setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * The picker's own cancel and confirm bar above the wheels, which it shows when the caller hands it no layout
     * listener to wire a layout's buttons: confirm reports the picked date, and both close the picker.
     */
    protected void addButtonBar(String cancelText, String confirmText) {
        Context context = dialog.getContext();
        Button cancel = new Button(context), confirm = new Button(context);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> { submit(); dismiss(); });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1f));
        ((LinearLayout) contentContainer.getChildAt(0)).addView(bar, 0);
    }

    /** Moves the wheels to the given date. */
    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        // The ranges are fixed here, whereas Android-PickerView lets the caller set a start and an
        // end date.
        int[][] ranges = {{START_YEAR, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (i != 2) wheels[i].setAdapter(new ArrayWheelAdapter<>(range(ranges[i][0], ranges[i][1])));
            int value = calendar.get(FIELDS[i]);
            if (i != 2) wheels[i].setCurrentItem(i == 0 ? value - START_YEAR : value);
        }
        fillDays();
    }

    /** Shows the picker; the view is the one that opened it. */
    public void show(View from) { dialog.show(); }

    public void setTitle(String title) { dialog.setTitle(title); }

    /** Reports the picked date to the select listener. */
    public void submit() {
        if (selectListener != null) selectListener.onDateSelected(calendar.getTime());
    }

    public void confirm() { submit(); }

    public void returnData() { submit(); }

    public void dismiss() { dialog.dismiss(); }

    public Date getDate() { return calendar.getTime(); }
}
