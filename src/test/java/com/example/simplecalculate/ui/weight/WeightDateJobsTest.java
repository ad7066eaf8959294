/*
 * Runs the BMI, date-interval and countdown screens through helpers shared with FinanceJobsTest
 * and HistoryJobsTest. It uses a zh-rCN configuration, so the literal strings compared are the
 * Chinese ones. Screens are opened directly with open() or through the menu with fromMenu().
 * Saving, deleting, exporting and loading the built-in countdowns finish off the main thread, so
 * waitFor is used to await them. The BMI tests type on the screen's own keypad through bmiKeys.
 */
package com.example.simplecalculate.ui.weight;

import static com.example.simplecalculate.ui.financial.FinanceJobsTest.open;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.fromMenu;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.tap;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.text;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.touch;
import static com.example.simplecalculate.ui.financial.FinanceJobsTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.history.HistoryJobsTest.swipeOpen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.menu.data.CalFun;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 37-39: BMI and weight log, date interval, countdown days, each opened from its menu entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class WeightDateJobsTest {
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    /**
     * Polls for up to 100 × 50 ms, 5 s in all, idling the main looper each round. It returns
     * quietly on timeout, so the assertion that follows reports the failure.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The countdown row of that name shown in the list, or null. */
    static View row(RecyclerView list, String name) {
        // Only rows currently attached to the RecyclerView are searched, not every item in its
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the characters of any CharSequence, so styled title text
            // still matches.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the tab at the index in the tab strip. */
    static void tab(Activity activity, int tabsId, int index) {
        User.tap(((ViewGroup) activity.findViewById(tabsId)).getChildAt(index));
    }

    /** Types the digits on the BMI keypad. */
    static void bmiKeys(Activity activity, String digits) {
        // The digit typed is the index into this array: '7' taps keys[7], which is
        // R.id.buttonSqrt. Any non-digit gives a bad index, for example '.' gives −2.
        int[] keys = {R.id.numberButton1, R.id.numberButton2, R.id.buttonAdd, R.id.buttonSub, R.id.buttonMulti,
                R.id.buttonDiv, R.id.buttonPercentage, R.id.buttonSqrt, R.id.buttonSquare, R.id.buttonSymbol};
        for (char c : digits.toCharArray()) tap(activity, keys[c - '0']);
    }

    static String title(Activity activity, int toolbarId) {
        return ((Toolbar) activity.findViewById(toolbarId)).getTitle().toString();
    }

    @Test
    public void twoBmiSavesWithDifferentWeightsAreListedAndOneIsDeletedAndExported() throws Exception {
        Activity activity = open(CalFun.BMI);
        assertEquals(activity.getString(R.string.bmi_title), title(activity, R.id.toolbar));
        // The keypad tab is index 1; the log sits on tab 0.
        tab(activity, R.id.tab_layout, 1);
        tap(activity, R.id.moveToLeftZHButton);
        bmiKeys(activity, "175");
        tap(activity, R.id.yes_select);
        bmiKeys(activity, "70");
        // 70 kg at 1.75 m: 70 / 3.0625 = 22.857, shown to one decimal as 22.9.
        assertEquals("22.9", text(activity, R.id.bmiValue));
        assertEquals("正常", text(activity, R.id.bmiCategory));
        tap(activity, R.id.multiply_result);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_button_yes);

        // Only the weight is retyped; the height of 175 is kept for the second save.
        tap(activity, R.id.yes_select);
        bmiKeys(activity, "80");
        tap(activity, R.id.multiply_result);
        Dialog second = ShadowDialog.getLatestDialog();
        // The save dialog is prefilled with the weight on the keypad, here 80.
        assertEquals("80", ((EditText) second.findViewById(R.id.dialog_input_weight)).getText().toString());
        tap(second, R.id.dialog_button_yes);

        tab(activity, R.id.tab_layout, 0);
        RecyclerView log = activity.findViewById(R.id.history_list);
        waitFor(() -> log.getAdapter().getItemCount() == 2);
        List<String> weights = new ArrayList<>();
        // Both rows are attached at this point, so reading the child views covers the whole log.
        for (int i = 0; i < log.getChildCount(); i++) {
            weights.add(((TextView) log.getChildAt(i).findViewById(R.id.weight_item_weight)).getText().toString().trim());
        }
        assertTrue(weights.toString(), weights.contains("70kg") && weights.contains("80kg"));

        // A tap on a row shows its delete button; the prompt's 删除 deletes it.
        View row = log.getChildAt(0);
        User.tap(row.findViewById(R.id.weight_item_content));
        User.tap(row.findViewById(R.id.weight_item_delete));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The button's label is checked so the tap goes to the one that deletes.
        assertEquals("删除", ((TextView) prompt.findViewById(R.id.cancel_delete_btn)).getText().toString());
        tap(prompt, R.id.cancel_delete_btn);
        waitFor(() -> log.getAdapter().getItemCount() == 1);
        assertEquals(1, log.getAdapter().getItemCount());

        // The toolbar's export shares the log as an .xls.
        tap(activity, R.id.weight_export);
        // A one-element array lets the lambda store the intent it finds, since captured locals
        // must be effectively final.
        Intent[] shared = new Intent[1];
        waitFor(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, shared[0].getAction());
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith(".xls"));
    }

    @Test
    public void bmiSaveWithALoneDotAsWeightAsksForTheFieldsInsteadOfCrashing() throws Exception {
        Activity activity = open(CalFun.BMI);
        tab(activity, R.id.tab_layout, 1);
        tap(activity, R.id.moveToLeftZHButton);
        bmiKeys(activity, "175");
        tap(activity, R.id.yes_select);
        bmiKeys(activity, "70");
        tap(activity, R.id.multiply_result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A lone "." is not a number, so the save must answer with the fields-empty toast and keep
        // the dialog open.
        User.type(dialog.findViewById(R.id.dialog_input_weight), ".");
        tap(dialog, R.id.dialog_button_yes);
        assertEquals(activity.getString(R.string.password_fields_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void bmiOfExactlyTwentyFourIsOverweightAndJustBelowIsNormal() throws Exception {
        Activity activity = open(CalFun.BMI);
        tab(activity, R.id.tab_layout, 1);
        tap(activity, R.id.moveToLeftZHButton);
        // With a height of 100 cm, a weight of W kg gives a BMI of exactly W, so a weight of 24
        // sits on the category boundary.
        bmiKeys(activity, "100");
        tap(activity, R.id.yes_select);
        bmiKeys(activity, "24");
        assertEquals("24.0", text(activity, R.id.bmiValue));
        assertEquals("超重", text(activity, R.id.bmiCategory));
        tap(activity, R.id.clearCE);
        // The new weight must give a BMI just under 24, which the test expects to be read as
        // normal.
        bmiKeys(activity, "3");
        assertEquals("正常", text(activity, R.id.bmiCategory));
    }

    @Test
    public void countdownRepeatingEveryFewDaysIsNotSavedWithoutTheDayCount() throws Exception {
        Activity activity = open(CalFun.DATE);
        RecyclerView list = activity.findViewById(R.id.date_list);
        // Waiting for the five built-in countdowns means `before` counts the full list.
        waitFor(() -> list.getAdapter().getItemCount() >= 5);  // the five built-in countdowns
        int before = list.getAdapter().getItemCount();
        tap(activity, R.id.date_add);
        Dialog editor = ShadowDialog.getLatestDialog();
        User.type(editor.findViewById(R.id.dialog_edit_text_name), "还款");
        tap(editor, R.id.spinner_cycle_unit);
        // The cycle-unit choices open in a popup window; its content view is the ListView of
        // options.
        ListView cycles = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View everyFewDays = cycles.getChildAt(1);
        // The every-few-days option, the second row, is chosen by a touch at its centre.
        touch(everyFewDays, everyFewDays.getWidth() / 2f, everyFewDays.getHeight() / 2f);
        tap(editor, R.id.button_confirm);
        assertEquals("天数不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isShowing());
        // The sleep and idle give any stray save time to land before the list count is compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, list.getAdapter().getItemCount());
    }

    @Test
    public void countdownWithADayCountPastTheIntRangeIsNotSaved() throws Exception {
        Activity activity = open(CalFun.DATE);
        RecyclerView list = activity.findViewById(R.id.date_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        int before = list.getAdapter().getItemCount();
        tap(activity, R.id.date_add);
        Dialog editor = ShadowDialog.getLatestDialog();
        User.type(editor.findViewById(R.id.dialog_edit_text_name), "还款");
        tap(editor, R.id.spinner_cycle_unit);
        View everyFewDays = ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        touch(everyFewDays, everyFewDays.getWidth() / 2f, everyFewDays.getHeight() / 2f);
        // 3000000000 is above Integer.MAX_VALUE (2,147,483,647), so the day count cannot be held
        // as an int.
        User.type(editor.findViewById(R.id.edittext_cycle_number), "3000000000");
        tap(editor, R.id.button_confirm);
        assertEquals("天数格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isShowing());
        assertEquals(before, list.getAdapter().getItemCount());
    }

    @Test
    public void dateHundredDaysAfterToday() throws Exception {
        Activity activity = open(CalFun.DATE);
        tab(activity, R.id.tabLayout_fixed, 1);
        // Types 100 as the day count on the interval tab.
        tap(activity, R.id.btn_1, R.id.btn_0, R.id.btn_0);
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, 100);
        // The end-date field shows month and day without zero padding, for example 2月5日.
        assertEquals(end.get(java.util.Calendar.YEAR) + "年" + (end.get(java.util.Calendar.MONTH) + 1) + "月"
                + end.get(java.util.Calendar.DAY_OF_MONTH) + "日", text(activity, R.id.endDate));
        assertTrue(text(activity, R.id.infoText).endsWith("(100天)"));
    }

    @Test
    public void dateIntervalToTheEndDatePickedOnItsWheels() throws Exception {
        Activity activity = open(CalFun.DATE);
        assertEquals(activity.getString(R.string.date_title), title(activity, R.id.toolbar_layout));
        tab(activity, R.id.tabLayout_fixed, 1);
        // Tapping the end date opens the wheel picker dialog.
        tap(activity, R.id.endDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker.findViewById(R.id.year), 1);  // next year, same day (Feb 29 becomes Feb 28)
        LocalDate end = LocalDate.now().plusYears(1);
        // The picker title pads month and day to two digits, unlike the end-date field checked
        // after confirming.
        assertEquals(String.format("%d年%02d月%02d日", end.getYear(), end.getMonthValue(), end.getDayOfMonth()),
                ((TextView) picker.findViewById(R.id.picker_title)).getText().toString());
        tap(picker, R.id.bt4);  // 确定
        assertEquals(end.getYear() + "年" + end.getMonthValue() + "月" + end.getDayOfMonth() + "日", text(activity, R.id.endDate));
        // The day count is 365 or 366, depending on whether a Feb 29 lies in between.
        assertTrue(text(activity, R.id.infoText).endsWith("(" + ChronoUnit.DAYS.between(LocalDate.now(), end) + "天)"));
    }

    @Test
    public void countdownAddedForADatePickedOnTheWheelsShowsItsCalendarDaysAndStaysWhenPinned() throws Exception {
        Activity activity = fromMenu(CalFun.DATE);
        RecyclerView list = activity.findViewById(R.id.date_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 5);  // the five built-in countdowns
        int before = list.getAdapter().getItemCount();
        tap(activity, R.id.date_add);
        Dialog editor = ShadowDialog.getLatestDialog();
        User.type(editor.findViewById(R.id.dialog_edit_text_name), "生日");
        tap(editor, R.id.button_choose_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker.findViewById(R.id.year), 1);
        LocalDate target = LocalDate.now().plusYears(1);
        // The wheel title uses the ISO form that LocalDate.toString prints, yyyy-MM-dd.
        assertEquals(target.toString(), ((TextView) picker.findViewById(R.id.date_wheel_title)).getText().toString());
        tap(picker, R.id.btnSubmit);
        tap(editor, R.id.button_confirm);
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // The row shows the plain number of calendar days from today to the target.
        String days = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), target));
        assertEquals(days, ((TextView) User.shown(row(list, "生日").findViewById(R.id.days_count))).getText().toString());

        // The saved countdown's edit key, then 置顶: it stays listed and shows in the pinned card.
        swipeOpen(row(list, "生日"));
        User.tap(row(list, "生日").findViewById(R.id.btnEdit));
        Dialog edit = ShadowDialog.getLatestDialog();
        tap(edit, R.id.switch_set_top);  // the pinned switch takes the theme colour
        assertTrue(((CompoundButton) edit.findViewById(R.id.switch_set_top)).isChecked());
        tap(edit, R.id.button_confirm);
        // Pinned countdowns appear in a separate compact grid as well as in the main list.
        RecyclerView pinned = activity.findViewById(R.id.compact_grid);
        waitFor(() -> pinned.getAdapter().getItemCount() == 1);
        // Pinning must not add or remove rows: the list keeps before + 1 items.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertNotNull("the pinned countdown is listed", row(list, "生日"));
        assertEquals("生日", ((TextView) User.shown(pinned.getChildAt(0)).findViewById(R.id.compact_title)).getText().toString());

        // 显示方式 → compact: one countdown a row, across the list.
        tap(activity, R.id.date_interval_add);
        // Choosing the compact display option in the dialog.
        tap(ShadowDialog.getLatestDialog(), R.id.date_save_button2);
        // Each row must span the list's width, within a tolerance of one tenth of that width.
        assertEquals(list.getWidth(), User.shown(list.getChildAt(0)).getWidth(), list.getWidth() / 10f);
    }
}
