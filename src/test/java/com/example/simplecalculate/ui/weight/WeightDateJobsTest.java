package com.example.simplecalculate.ui.weight;

import static com.example.simplecalculate.ui.financial.FinanceJobsTest.open;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.tap;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.menu.data.CalFun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 37-39: BMI and weight log, date interval, countdown days, each opened from its menu entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class WeightDateJobsTest {
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bmiOfSeventyKilosAtOneSeventyFiveIsSavedToTheLog() throws Exception {
        Activity activity = open(CalFun.BMI);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, R.id.moveToLeftZHButton, R.id.numberButton2, R.id.buttonSqrt, R.id.buttonDiv);
        tap(activity, R.id.yes_select, R.id.buttonSqrt, R.id.numberButton1);
        assertEquals("22.9", text(activity, R.id.bmiValue));
        assertEquals("正常", text(activity, R.id.bmiCategory));
        tap(activity, R.id.multiply_result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_button_yes).performClick();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView log = activity.findViewById(R.id.history_list);
        waitFor(() -> log.getAdapter().getItemCount() == 1);
        assertEquals(1, log.getAdapter().getItemCount());
    }

    @Test
    public void bmiOfExactlyTwentyFourIsOverweightAndJustBelowIsNormal() throws Exception {
        Activity activity = open(CalFun.BMI);
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, R.id.moveToLeftZHButton, R.id.numberButton2, R.id.numberButton1, R.id.numberButton1);
        tap(activity, R.id.yes_select, R.id.buttonAdd, R.id.buttonMulti);
        assertEquals("24.0", text(activity, R.id.bmiValue));
        assertEquals("超重", text(activity, R.id.bmiCategory));
        tap(activity, R.id.clearCE, R.id.buttonSub);
        assertEquals("正常", text(activity, R.id.bmiCategory));
    }

    @Test
    public void countdownRepeatingEveryFewDaysIsNotSavedWithoutTheDayCount() throws Exception {
        Activity activity = open(CalFun.DATE);
        RecyclerView list = activity.findViewById(R.id.date_list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        tap(activity, R.id.date_add);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.dialog_edit_text_name)).setText("还款");
        ((org.angmarch.views.NiceSpinner) editor.findViewById(R.id.spinner_cycle_unit)).setSelectedIndex(1);
        editor.findViewById(R.id.button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天数不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isShowing());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void dateHundredDaysAfterToday() throws Exception {
        Activity activity = open(CalFun.DATE);
        ViewPager2 pager = activity.findViewById(R.id.viewPager_main2);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, R.id.btn_1, R.id.btn_0, R.id.btn_0);
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, 100);
        assertEquals(end.get(java.util.Calendar.YEAR) + "年" + (end.get(java.util.Calendar.MONTH) + 1) + "月"
                + end.get(java.util.Calendar.DAY_OF_MONTH) + "日", text(activity, R.id.endDate));
        assertTrue(text(activity, R.id.infoText).endsWith("(100天)"));
    }

    @Test
    public void countdownAddedFromTheEditorJoinsTheList() throws Exception {
        Activity activity = open(CalFun.DATE);
        RecyclerView list = activity.findViewById(R.id.date_list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
        tap(activity, R.id.date_add);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.dialog_edit_text_name)).setText("生日");
        editor.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
