/*
 * Feeds picker and spinner events back into a CountdownEditDialog. A picked date replaces the
 * dialog's calendar and relabels the date button with the date and weekday. A spinner selection
 * shows the cycle-number input only for index 1, the same index DialogActionListener.save checks
 * before it reads that input.
 */
package ui.countdown;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

import app.listener.DateConsumer;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import app.layout.AppUtils;

public final class DatePickedCallback implements OnSpinnerItemSelectedListener, DateConsumer {
    public final CountdownEditDialog fragment;

    public DatePickedCallback(CountdownEditDialog dialog){
        this.fragment = dialog;
    }

    @Override
    public void onDateSelected(Date dateValue) {
        // A new calendar is created and set to the picked instant; save later formats this
        // calendar as the target date.
        fragment.calendar = Calendar.getInstance();
        fragment.calendar.setTime(dateValue);
        fragment.dateButton.setText(AppUtils.formatDateWithWeekday(fragment.requireContext(), fragment.calendar));
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int mode, long id) {
        // the cycle number input is only shown for selection index 1
        if (mode == 1) {
            fragment.cycleNumberInput.setVisibility(View.VISIBLE);
        } else {
            fragment.cycleNumberInput.setVisibility(View.GONE);
        }
    }
}
