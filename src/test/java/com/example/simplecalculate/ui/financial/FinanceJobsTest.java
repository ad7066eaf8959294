/*
 * Drives the loan, income-tax and running-pace screens through Robolectric the way a user would,
 * and checks the figures they show. Both open and fromMenu resolve a CalFun to its menu entry and
 * start the activity that entry starts through started. They leave that activity's controller in
 * the static opened, so a test can later pause and resume it around a picker. tap, text, touch and
 * turn are the gestures the tests build on: touch injects a press through the window's root, and
 * turn repeats it to step a wheel one row at a time. The class qualifiers fix a Chinese locale and
 * a 360x640 dp screen unless a test overrides them.
 */
package com.example.simplecalculate.ui.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.menu.data.MenuDataFactory;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 34-36: loan (from the launcher's menu tab), income tax and running pace, each opened from its menu entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class FinanceJobsTest {
    /**
     * Calls User.cleanInstall before each test; opened is static and is not reset here, only
     * overwritten by the next open or fromMenu.
     */
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    /** Starts the activity the menu entry starts, as its tile does. */
    public static Activity open(CalFun fun) throws Exception {
        // Made before the menu list is built; every launch helper in these tests makes this call
        // first.
        androidkeystore.AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // Every entry whose code equals fun is handed to nd with the application; the intent read
        // next is whichever one the application's shadow yields next.
        for (MenuData menuData : MenuDataFactory.buildMenuList(app)) {
            if (menuData.getFunCode() == fun) new nd(18, menuData, app).F();
        }
        // Precondition: some matching entry started an activity, because started reads the
        // intent's component and class name and cannot work from a null intent.
        opened = started(shadowOf(app).getNextStartedActivity());
        return opened.get();
    }

    /**
     * Opens the launcher's menu tab, swipes its grid up until the entry's tile shows, taps it
     * and starts the activity it starts.
     */
    public static Activity fromMenu(CalFun fun) throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // Stays null when no entry has fun, so no tile's text can equal it and the search ends in
        // the AssertionError below; with several matches the last entry's title wins.
        String title = null;
        for (MenuData menuData : MenuDataFactory.buildMenuList(app)) {
            if (menuData.getFunCode() == fun) title = app.getString(menuData.getResStringId());
        }
        // setup takes the launcher through create, start, resume and visible; the idles let its
        // posted work and the tab switch run before the grid is read.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        User.tap(home.findViewById(R.id.third_tab));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(home).getNextStartedActivity();  // the first run's privacy page, left aside
        RecyclerView grid = home.findViewById(R.id.menu_list2);
        // At most ten passes: each one scans the tiles attached to the grid right now, taps the
        // first shown tile with the title, and otherwise swipes up to bring later rows in.
        for (int swipe = 0; swipe < 10; swipe++) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView tile = grid.getChildAt(i).findViewById(R.id.title);
                // isShown requires the tile and all its ancestors to be visible, so a hidden tile
                // with the same title is passed over.
                if (tile != null && tile.isShown() && tile.getText().toString().equals(title)) {
                    User.tap(grid.getChildAt(i).findViewById(R.id.container));
                    // The tap happens inside the launcher, so its intent is read from the
                    // launcher's own shadow; opened then holds the new screen's controller.
                    opened = started(shadowOf(home).getNextStartedActivity());
                    return opened.get();
                }
            }
            swipeUp(grid);
        }
        throw new AssertionError("no tile " + title + " on the menu tab");
    }

    /** A finger drawn up over half the view's height. */
    static void swipeUp(View view) {
        // The finger runs through the horizontal centre from three quarters of the height to one
        // quarter: on a 1000 px tall view it goes from y 750 to y 250.
        float x = view.getWidth() / 2f, from = view.getHeight() * 0.75f, to = view.getHeight() * 0.25f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 30 ms apart, each a tenth of the way: on that view y goes 700, 650 and so on
        // down to 250, so the list sees a drag and not a jump; the UP follows 300 ms after the
        // last move.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
        // Lets the scroll and the layout it triggers run before the caller reads the grid's
        // children again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The activity the last open started, to take it through pause and resume. */
    public static ActivityController<? extends Activity> opened;

    /**
     * Builds the activity named by the intent's component with that intent and takes it through
     * setup, then idles the main looper so work posted during start-up has run; forName throws for
     * a name that is not on the classpath, and asSubclass throws for a class that is not an
     * Activity.
     */
    static ActivityController<? extends Activity> started(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Taps the ids in the order given; findViewById returns null for an id that is not in the
     * current layout, and that null is passed to User.tap.
     */
    public static void tap(Activity activity, int... ids) {
        for (int id : ids) User.tap(activity.findViewById(id));
    }

    /**
     * Same as the activity form, but looks each id up in the dialog.
     */
    public static void tap(Dialog dialog, int... ids) {
        for (int id : ids) User.tap(dialog.findViewById(id));
    }

    /**
     * The cast is unchecked, so id must name a TextView or a subclass such as Button; any other
     * view throws ClassCastException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A finger's tap at a point of a shown view (lists' rows, wheels): the touch goes in through
     * the window's root, as a real one does.
     */
    public static void touch(View view, float x, float y) {
        User.shown(view);
        int[] at = new int[2];
        // x and y are relative to the view; adding its position in the window turns them into root
        // coordinates, so a view at (0, 400) touched at (180, 90) receives events at (180, 490).
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
        // Dispatching from the root lets the hierarchy hit-test the point, so the events reach
        // whatever child lies under it, which is not necessarily view itself.
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        // Both events came from the MotionEvent pool and are not used again after dispatch.
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));  // a list's item click follows the press
    }

    /**
     * Turns a wheel as a finger does, touching the row next below (rows > 0) or above its centre
     * once per row; after each the wheel settles and reports the item in its centre.
     */
    public static void turn(WheelView wheel, int rows) throws InterruptedException {
        // One touch per row: rows of -15 means fifteen touches one item height above the centre,
        // and rows of 0 touches nothing.
        for (int i = 0; i < Math.abs(rows); i++) {
            touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + Math.signum(rows) * wheel.getItemHeight());
            // Waits at most 100 × 10 ms, one second, and stops as soon as totalScrollY is a whole
            // number of item heights; a wheel already on a row only gets the fixed 30 ms and the
            // 300 ms of looper time that follow.
            for (int wait = 0; wait < 100 && wheel.getTotalScrollY() % wheel.getItemHeight() != 0; wait++) Thread.sleep(10);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void loanOfOneMillionOverThirtyYears() throws Exception {
        // fromMenu starts the loan screen by tapping its tile on the launcher's menu tab, not by
        // calling the entry directly.
        Activity activity = fromMenu(CalFun.LOAN_CAL);
        // The combined loan's four fields leave the keypad its height: its '.' types the provident rate.
        ViewGroup loanTypes = activity.findViewById(R.id.tabLayoutPanel);
        // Child 2 of the tab panel is the loan type with the provident rate field; the keys 3,
        // '.', 1 then show as 3.1%.
        User.tap(loanTypes.getChildAt(2));
        tap(activity, R.id.button_firstLoanRate, R.id.button_3, R.id.button_dot, R.id.button_1);
        assertEquals("3.1%", text(activity, R.id.button_firstLoanRate));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // a frame lays the screen out
        TextView dot = activity.findViewById(R.id.button_dot);
        // Once the longer form is laid out, the '.' key must still be at least its minimum height.
        assertTrue("'.' key squashed to " + dot.getHeight() + " px", dot.getHeight() >= dot.getMinHeight());
        // Back on the first loan type, 100 is typed: the details show it as 100万元, and over 360
        // months the first payment is 5307.27.
        User.tap(loanTypes.getChildAt(0));
        tap(activity, R.id.button_loanInput, R.id.button_1, R.id.button_0, R.id.button_0);
        assertEquals("5307.27", text(activity, R.id.resultFirstPayment));
        // Tapping the result area opens the details, where the schedule's adapter has one row per
        // month: 30 × 12 = 360.
        tap(activity, R.id.detailsContainer);
        assertEquals("100万元", text(activity, R.id.amountWanText));
        User.shown(activity.findViewById(R.id.paymentLabel));  // 月供, the schedule's first line, on screen
        assertEquals("5307.27", ((TextView) User.shown(activity.findViewById(R.id.amountText))).getText().toString());
        assertEquals(360, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h640dp-xhdpi")  // digits grouped by thousands: 1,200
    public void loanOfTwelveMillionKeepsItsAmountWhenThePeriodChanges() throws Exception {
        // open starts the screen from its menu entry directly, without building the launcher.
        Activity activity = open(CalFun.LOAN_CAL);
        assertEquals(getString(R.string.loan_title), ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        tap(activity, R.id.button_loanInput, R.id.button_1, R.id.button_2, R.id.button_0, R.id.button_0);
        // Under en-US the digits are grouped by thousands; the value is the 1200 typed, in the
        // same unit as the zh-CN test's 100.
        assertEquals("1,200", text(activity, R.id.button_loanInput));
        String thirtyYears = text(activity, R.id.resultFirstPayment);
        assertEquals("63,687.21", thirtyYears);

        // The period picker: one row up on the period wheel is 29 years.
        tap(activity, R.id.buttonPeriod);
        // Robolectric only records the picker's intent, so this code pauses the loan screen, runs
        // the picker and tears it down itself, in the order a device would.
        opened.pause();
        ActivityController<? extends Activity> picker = started(shadowOf(activity).getNextStartedActivity());
        // -1 touches one row above the centre, moving the period wheel from 30 to 29 years.
        turn(picker.get().findViewById(R.id.wv_right), -1);
        User.tap(picker.get().findViewById(R.id.button_confirm));
        picker.pause().stop().destroy();
        opened.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // After resume the new period applies and the typed amount survives; 29 years means fewer
        // months, so the first payment rises from 63,687.21 to 64,658.48.
        assertEquals("29年", text(activity, R.id.buttonPeriod));
        assertEquals("1,200", text(activity, R.id.button_loanInput));
        assertNotEquals(thirtyYears, text(activity, R.id.resultFirstPayment));
        assertEquals("64,658.48", text(activity, R.id.resultFirstPayment));
    }

    @Test
    public void loanAtZeroRateRepaysThePrincipalInEqualParts() throws Exception {
        Activity activity = open(CalFun.LOAN_CAL);
        // Only the rate is typed, so the default amount and period are used: 2,000,000 ÷ 360 =
        // 5555.555…, shown rounded as 5555.56.
        tap(activity, R.id.button_LoanRate, R.id.button_0);
        // 2,000,000 yuan over 360 months without interest.
        assertEquals("5555.56", text(activity, R.id.resultFirstPayment));
    }

    @Test
    public void incomeTaxOnTwentyThousand() throws Exception {
        Activity activity = open(CalFun.TAX_CAL);
        // 20000 less the 5000 threshold leaves 15000 taxable: 3% of 3000 is 90, 10% of the next
        // 9000 is 900 and 20% of the last 3000 is 600, 1590 in all. The rate shown is the top
        // bracket's, and the income after tax is 20000 − 1590 = 18410.
        tap(activity, R.id.tax2, R.id.tax0, R.id.tax0, R.id.tax0, R.id.tax0);
        assertEquals("1590.00", text(activity, R.id.tax_real_tax));
        assertEquals("20.00%", text(activity, R.id.tax_real_rate));
        assertEquals("1,8410.00", text(activity, R.id.tax_real_income));
    }

    @Test
    public void incomeTaxStartsAboveTheThresholdAndTheFirstBracketEndsAtEightThousand() throws Exception {
        Activity activity = open(CalFun.TAX_CAL);
        // 5000 sits exactly on the threshold and owes nothing.
        tap(activity, R.id.tax5, R.id.tax0, R.id.tax0, R.id.tax0);
        assertEquals("0.00", text(activity, R.id.tax_real_tax));
        assertEquals("0.00%", text(activity, R.id.tax_real_rate));
        // A long press on the delete key clears the whole input before 8000 is typed.
        User.longPress(activity.findViewById(R.id.tax_remove));
        // 8000 leaves 3000 taxable, all of it at 3%, which gives 90.
        tap(activity, R.id.tax8, R.id.tax0, R.id.tax0, R.id.tax0);
        assertEquals("90.00", text(activity, R.id.tax_real_tax));
        assertEquals("3.00%", text(activity, R.id.tax_real_rate));
        // 8000.1 leaves 3000.1 taxable, just into the 10% bracket, and the rate follows.
        tap(activity, R.id.point, R.id.tax1);
        assertEquals("10.00%", text(activity, R.id.tax_real_rate));
    }

    @Test
    public void runningPaceOfTwentyKilometresAnHour() throws Exception {
        Activity activity = open(CalFun.RUN_SPEED_CAL);
        User.longPress(activity.findViewById(R.id.imageButton2));
        tap(activity, R.id.btn2, R.id.btn0);
        // At 20 km/h one kilometre takes 60 ÷ 20 = 3 minutes.
        assertEquals("20 km/h", text(activity, R.id.textView_bottom_speed));
        assertEquals("每公里 00:03:00", text(activity, R.id.textView_pace));
        // The distance unit picker: one row down is 英里; speed and pace follow at once.
        tap(activity, R.id.button_clear);
        Dialog units = ShadowDialog.getLatestDialog();
        // With miles, the typed 20 becomes 20 × 1.609344 = 32.19 km/h, and a kilometre takes 60 ÷
        // 32.18688 ≈ 1.8641 min, or 1 min 51.85 s.
        turn(units.findViewById(R.id.wheelView), 1);
        tap(units, R.id.btn_ok);
        assertEquals("英里 mi", text(activity, R.id.button_clear));
        assertEquals("32.19 km/h", text(activity, R.id.textView_bottom_speed));
        assertEquals("每公里 00:01:51.85", text(activity, R.id.textView_pace));
    }

    @Test
    public void halfMarathonInOneHourFortyFive() throws Exception {
        Activity activity = open(CalFun.RUN_SPEED_CAL);
        // The distance picker: two rows down from 公里 is the half marathon, 21.0975 km.
        tap(activity, R.id.button_distance);
        Dialog distances = ShadowDialog.getLatestDialog();
        // Two rows down on the distance wheel; the chosen distance fills the input with 21.0975.
        turn(distances.findViewById(R.id.wheelView), 2);
        tap(distances, R.id.btn_ok);
        assertEquals("21.0975", text(activity, R.id.button_input));
        assertEquals("半程马拉松", ((TextView) User.shown(activity.findViewById(R.id.button_distance))).getText().toString());

        // The duration picker starts at 01:00:00; fifteen rows up on the minute wheel is 45.
        tap(activity, R.id.button_time);
        Dialog duration = ShadowDialog.getLatestDialog();
        // -15 turns the minute wheel up fifteen rows, from 00 round to 45.
        turn(duration.findViewById(R.id.min), -15);
        tap(duration, R.id.btn_confirm);
        assertEquals("01小时45分00秒", text(activity, R.id.button_time));
        // 21.0975 km in 1.75 h is 12.0557 km/h, shown as 12.06; 105 min ÷ 21.0975 ≈ 4.9769 min per
        // km, or 4 min 58.61 s.
        assertEquals("12.06 km/h", text(activity, R.id.textView_bottom_speed));
        assertEquals("每公里 00:04:58.61", text(activity, R.id.textView_pace));
    }

    /**
     * Reads from the application's resources, so the string follows the test's locale qualifiers.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
