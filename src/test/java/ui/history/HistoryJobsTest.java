/*
 * Drives the calculator and history screens under Robolectric. Records come either from keypad
 * taps in MainHomeActivity or from DataBaseCalculate rows saved straight through LitePal.
 * HistoryActivity is then opened, and its list, swipe menus, dialogs and tabs are worked by
 * simulated taps, typing and drags. Robolectric does not launch the intents the history starts for
 * the calculator, so deliverToRunningHome hands them to the existing controller, as a singleTask
 * launcher would. The controllers live in fields so tearDown can close whichever a test built.
 */
package ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.activity.HistoryActivity;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 and 15: results are listed, reused, summed into a new record, kept as favourites and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryJobsTest {
    /**
     * Null until a test builds it; tearDown closes only the ones that are set.
     */
    private ActivityController<MainHomeActivity> home;
    private ActivityController<HistoryActivity> history;

    /**
     * Runs thirty rounds of a real 20 ms sleep followed by draining the paused main looper, about
     * 600 ms in all. The sleeps let work on other threads finish and post back, and each idle runs
     * what was posted; a single idle would not wait for that work.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
        // Registers the in-memory AndroidKeyStore provider for this sandbox before any activity
        // asks for its master key.
        androidkeystore.AndroidKeyStoreProvider.install();
        // The check keeps WorkManager from being initialised a second time, which it refuses with
        // an exception.
        if (!WorkManager.isInitialized()) {  // the platform creates the manifest's providers at start
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        // Mode 0 is MODE_PRIVATE. commit, unlike apply, writes synchronously, so the values are in
        // place before any activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).putInt("pager", 1)
                .putBoolean("moreStatistic", false).commit();  // the calculator's statistics save a record
    }

    @After
    public void tearDown() {
        if (history != null) history.close();
        if (home != null) home.close();
    }

    /** Starts the calculator, computes 2+2 and 5+3, and taps the result to open the history. */
    private HistoryActivity computeTwoAndOpenHistory() throws Exception {
        home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        settle();
        MainHomeActivity a = home.get();
        // Two sums in a row, 2+2= and then 5+3=, leave two records, 4 and 8, with 5+3 the newest.
        for (int id : new int[] {R.id.home_digit_2, R.id.home_plus, R.id.home_digit_2, R.id.home_equals,
                R.id.home_digit_5, R.id.home_plus, R.id.home_digit_3, R.id.home_equals}) {
            User.tap(a.findViewById(id));
        }
        settle();
        User.tap(a.findViewById(R.id.home_result));  // the result line opens the history
        home.pause().stop();  // the calculator goes under the history screen
        // Robolectric only records the intent the tap started, so it is replayed here into a real
        // HistoryActivity.
        return openHistory(shadowOf(a).getNextStartedActivity());
    }

    private HistoryActivity openHistory(Intent intent) throws Exception {
        history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().visible();
        settle();
        return history.get();
    }

    /**
     * Stores a record without the keypad. For example, save("5+3", "8") writes the expression 5+3,
     * the display "5+3=" and the result "8"; the note test later matches on that display.
     */
    static void save(String display, String result) {
        DataBaseCalculate row = new DataBaseCalculate();
        row.setCalculateExpression(display);
        row.setCalculateDisplay(display + "=");
        row.setCalculateResult(result);
        row.save();
    }

    /** What the platform does with an intent for the running singleTask launcher: onNewIntent. */
    private void deliverToRunningHome(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These checks back the shortcut below. The platform routes an intent to the running
        // instance's onNewIntent only when it targets MainHomeActivity and the manifest declares
        // that activity singleTask.
        assertEquals(MainHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, MainHomeActivity.class), 0).launchMode);
        home.newIntent(intent);  // the stopped launcher gets the intent and comes back to the front
        // Brings the stopped activity back in the order the platform uses: restart, then start,
        // then resume.
        home.restart().start().resume();
        // Advances the paused looper's clock by one second so delayed posts run, then settle waits
        // for background work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** A finger drags the row leftwards, as far as its swipe menu is wide. */
    public static void swipeOpen(View row) throws Exception {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Starts 10 px inside the right edge. On the configured 360dp xhdpi screen (720 px wide),
        // a full-width row would go from x 710 to x 110.
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 30 px, 10 ms apart, carry the finger 600 px to the left over 200 ms.
        for (int i = 1; i <= 20; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - 600, y, 0));
        // Runs what is posted or delayed within the next 400 ms of looper time, such as the menu
        // settling open, before any button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Throws, which fails the test, if the row has no view with that id or the view is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsAreListedAndOneReopensInTheCalculator() throws Exception {
        HistoryActivity h = computeTwoAndOpenHistory();
        RecyclerView list = User.shown(h.findViewById(R.id.rv_history));
        // Rows are listed newest first. Each title shows the display on one line and "=" plus the
        // result on the next.
        assertEquals("5+3\n=8", text(User.shown(list.getChildAt(0)), R.id.title_view));
        assertEquals("2+2\n=4", text(User.shown(list.getChildAt(1)), R.id.title_view));
        swipeOpen(list.getChildAt(0));
        User.tap(list.getChildAt(0).findViewById(R.id.edit_button));  // reuse it in the calculator
        Intent open = shadowOf(h).getNextStartedActivity();
        // The newest of the two records arrives as 2. The default of 0 would mean the extra is
        // missing.
        assertEquals(2, open.getIntExtra("History_index", 0));
        deliverToRunningHome(open);
        MainHomeActivity a = home.get();
        // Any "=" is stripped first, so the check holds whether or not the display ends with one.
        assertEquals("5+3", a.calcDisplay.getText().toString().replace("=", ""));
        assertEquals("8", a.resultView.getText().toString());
    }

    @Test
    public void statisticsSumIsSavedAsANewRecordAndShownInTheCalculator() throws Exception {
        HistoryActivity h = computeTwoAndOpenHistory();
        RecyclerView list = User.shown(h.findViewById(R.id.rv_history));
        swipeOpen(list.getChildAt(0));
        User.tap(list.getChildAt(0).findViewById(R.id.copy_button));  // the row's menu
        Dialog menu = ShadowDialog.getLatestDialog();
        User.tap(menu.findViewById(R.id.edit));  // statistics
        settle();
        Dialog stats = null;
        // Looks for a DialogFragment three fragment levels down, where the last one found wins.
        // The latest shown dialog is the fallback if none is found.
        for (Fragment f : h.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                for (Fragment d : c.getChildFragmentManager().getFragments()) {
                    if (d instanceof DialogFragment) stats = ((DialogFragment) d).getDialog();
                }
            }
        }
        stats = stats != null ? stats : ShadowDialog.getLatestDialog();
        User.tap(stats.findViewById(R.id.noexit));  // pick all results
        // 8 comes before 4 because rows are taken newest first: 5+3=8, then 2+2=4.
        assertEquals("8+4=12", ((TextView) stats.findViewById(R.id.history_selectname)).getText().toString());
        User.tap(stats.findViewById(R.id.history_title4));  // save the sum as a new record
        settle();
        // The intent the history screen started on saving goes to the running calculator.
        deliverToRunningHome(shadowOf(h).getNextStartedActivity());
        MainHomeActivity a = home.get();
        assertEquals("8+4", a.calcDisplay.getText().toString().replace("=", ""));
        assertEquals("12", a.resultView.getText().toString());
        // The two keypad results plus the saved sum make three records.
        assertEquals(3, LitePal.count(DataBaseCalculate.class));
        // again from the calculator's own long-pressed operator: the calculator stays, showing the new record
        User.longPress(a.findViewById(R.id.home_plus));
        // Looked up by tag in the calculator's own fragment manager. If no such dialog exists, the
        // test fails with an exception here.
        stats = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("history_statics_dialog")).getDialog();
        assertEquals("12+8+4=24", ((TextView) stats.findViewById(R.id.history_selectname)).getText().toString());
        User.tap(stats.findViewById(R.id.history_title4));  // all stay picked; save the sum
        settle();
        assertFalse(a.isFinishing());
        home.pause().newIntent(shadowOf(a).getNextStartedActivity()).resume();  // the singleTask launcher is handed it
        settle();
        assertEquals("12+8+4", a.calcDisplay.getText().toString().replace("=", ""));
        assertEquals("24", a.resultView.getText().toString());
    }

    @Test
    public void noteKeyOfTheNewestRowNotesThatRecord() throws Exception {
        save("2+2", "4");
        save("5+3", "8");
        HistoryActivity h = openHistory(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView list = User.shown(h.findViewById(R.id.rv_history));
        swipeOpen(list.getChildAt(0));
        User.tap(list.getChildAt(0).findViewById(R.id.delete_button));  // the swipe menu's note key
        Dialog note = ShadowDialog.getLatestDialog();
        User.type(note.findViewById(R.id.updateDialogEdit), "rent");
        User.tap(note.findViewById(R.id.updateDialogOk));
        settle();
        for (DataBaseCalculate record : LitePal.findAll(DataBaseCalculate.class)) {
            // Only the row displaying "5+3=" may carry the note. The display serves as the failure
            // message, so a failure names the row that broke.
            assertEquals(record.getCalculateDisplay(), "5+3=".equals(record.getCalculateDisplay()) ? "rent" : null, record.getNoteStr());
        }
    }

    @Test
    public void favouriteWithANoteIsEditedAndDeletedAndHistoryCleared() throws Exception {
        save("2+2", "4");
        save("5+3", "8");
        HistoryActivity h = openHistory(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView list = User.shown(h.findViewById(R.id.rv_history));
        User.tap(list.getChildAt(0).findViewById(R.id.mainItemLayout));  // a note keeps it as a favourite
        Dialog note = ShadowDialog.getLatestDialog();
        User.type(note.findViewById(R.id.noteDialogEdit), "rent");
        User.tap(note.findViewById(R.id.noteDialogOk));
        settle();
        ViewGroup tabs = h.findViewById(R.id.tabLayout);
        User.tap(tabs.getChildAt(1));  // the favourites tab
        settle();
        RecyclerView favs = User.shown(h.findViewById(R.id.fragmentFHRecyclerView));
        View row = User.shown(favs.getChildAt(0));
        // The note becomes the favourite's description. The result keeps the two-line layout of
        // the history list.
        assertEquals("rent", text(row, R.id.favorite_describe));
        assertEquals("5+3\n=8", text(row, R.id.favorite_result));
        swipeOpen(row);
        User.tap(row.findViewById(R.id.btn_delete));  // the swipe menu's edit key
        Dialog edit = ShadowDialog.getLatestDialog();
        User.type(edit.findViewById(R.id.favorite_edit_input), "groceries");
        User.tap(edit.findViewById(R.id.favorite_edit_ok));
        settle();
        // Fetched again, because the list may rebind or replace the child after the edit.
        row = User.shown(favs.getChildAt(0));
        assertEquals("groceries", text(row, R.id.favorite_describe));
        swipeOpen(row);
        User.tap(row.findViewById(R.id.btn_edit));  // the swipe menu's delete key
        Dialog confirm = ShadowDialog.getLatestDialog();
        User.tap(confirm.findViewById(R.id.confirm_ok));
        settle();
        assertEquals(0, favs.getAdapter().getItemCount());
        User.tap(tabs.getChildAt(0));  // back to the history: clear it all
        settle();
        User.tap(h.findViewById(R.id.history_delete_all));  // the toolbar's clear-all
        Dialog clear = ShadowDialog.getLatestDialog();
        User.tap(clear.findViewById(R.id.menu_deleteAll_confirm));
        settle();
        User.shown(h.findViewById(R.id.tvEmpty));
        // Clearing removes the rows from the database, not only from the list.
        assertEquals(0, LitePal.count(DataBaseCalculate.class));
    }
}
