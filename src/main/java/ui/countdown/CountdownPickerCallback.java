/*
 * Connects the date wheel and cycle spinner of EditDateCountdownFragment to the page. A picked
 * date is written into the fragment's selectedDate calendar and shown on the date button. A
 * spinner selection shows or hides the cycle-number field. onViewAction tints the picker's two
 * buttons and gives them CountdownClickListener codes 0 and 1.
 */
package ui.countdown;

import android.view.View;
import android.widget.Button;

import app.layout.AppUtils;
import app.listener.DateConsumer;
import app.listener.ViewActionListener;
import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import com.example.simplecalculate.ui.date.EditDateCountdownFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * 弹窗里的日期回调：滚轮改变日期后会回填文本，可见性回调用于显示编辑区域。
 */
public final class CountdownPickerCallback implements OnSpinnerItemSelectedListener, DateConsumer, ViewActionListener {

    public final EditDateCountdownFragment fragment;

    public CountdownPickerCallback(EditDateCountdownFragment editDateCountdownFragment) {
        fragment = editDateCountdownFragment;
    }

    /**
     * Sets the selected date.
     * Called any time the user selects a date.
     */
    @Override
    public void onDateSelected(Date date) {

        // The fragment's Calendar is changed in place, so the picker reopened through
        // CountdownClickListener starts on this date.
        Calendar calendar = fragment.selectedDate;
        calendar.setTime(date);
        fragment.dateButton.setText(AppUtils.formatDateWithWeekday(fragment.requireContext(), fragment.selectedDate));
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int i, long id) {
        // Index 1 shows the field (0 is VISIBLE), and any other index hides it (8 is GONE).
        fragment.cycleNumberEdit.setVisibility(i == 1 ? 0 : 8);
    }


    @Override
    public void onViewAction(View view) {

        Button button = (Button) view.findViewById(2131362166);
        Button button_cancel = (Button) view.findViewById(2131362163);
        button.setTextColor(fragment.themeColor);
        button_cancel.setTextColor(fragment.themeColor);
        button.setOnClickListener(new CountdownClickListener(fragment, 0));
        button_cancel.setOnClickListener(new CountdownClickListener(fragment, 1));

    }
}
