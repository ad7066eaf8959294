/*
 * Robolectric UI tests of the home activity's menu tab on a fixed 360×640 dp xhdpi screen. They
 * drive real views through User's tap and type helpers, advance the paused main looper by fixed
 * amounts, and read results from the rows that are laid out. The helpers chain together: menuTab
 * builds the activity and opens the menu tab, title reads text from a visible row, and drag feeds
 * a synthetic touch gesture to the reorder list.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.financial.FinancialActivity;
import com.example.simplecalculate.ui.home.HomeCalFragment;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 16 and 17: the launcher's menu tab searches and opens a tool; its editor hides, moves and resets entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuJobsTest {
    /**
     * Runs before each test, so state left by one test cannot reach the next.
     */
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
        // The test keystore provider is installed again for every test, before any activity is
        // built.
        androidkeystore.AndroidKeyStoreProvider.install();
    }

    static void settle() {
        // Runs the main-looper work that falls due within the next 500 ms of fake time; anything
        // scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static ActivityController<MainHomeActivity> menuTab() {
        // setup drives create, start, resume and visible, so the views are attached and measured
        // before the tab is tapped.
        ActivityController<MainHomeActivity> c = Robolectric.buildActivity(MainHomeActivity.class).setup();
        settle();
        // The third tab is the one that holds the search input, the grid and the sort button.
        User.tap(c.get().findViewById(R.id.third_tab));
        settle();
        // The caller owns the controller and closes it with try-with-resources.
        return c;
    }

    static String title(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out children, not adapter positions, so the row must be on
        // screen; a row scrolled out of view gives null and a NullPointerException.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Presses the row's drag handle and moves the finger down to row {@code to}. */
    static void drag(RecyclerView rows, int from, int to) {
        View handle = User.shown(rows.getChildAt(from).findViewById(R.id.menu_order_drag));
        // x is the handle's horizontal centre. y sits in the list's coordinates, halfway from the
        // row's top down to the handle's bottom edge.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = rows.getChildAt(from).getTop() + handle.getBottom() / 2f;
        // Example: rows 0 and 2 with tops 0 and 112 px give a distance of 116. The extra 4 px
        // carries the finger just past the target row's top.
        float distance = rows.getChildAt(to).getTop() - rows.getChildAt(from).getTop() + 4;
        long t = SystemClock.uptimeMillis();
        // Every event shares downTime t, and the event times advance 20 ms per step, matching the
        // 20 ms looper steps.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps: with a distance of 116 the finger is at y+23.2, then y+46.4, and
            // so on, so the list sees gradual movement rather than one jump.
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + distance * i / 5, 0));
            // Idling between moves lets posted layout and scroll work run, as it would during a
            // real gesture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // UP at the final position, 200 ms after DOWN, ends the drag, and settle lets the drop
        // finish.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + distance, 0));
        settle();
    }

    @Test
    public void searchFindsAndOpensTool() {
        try (ActivityController<MainHomeActivity> c = menuTab()) {
            // Typing filters the grid, and the search must leave Loan as the first tool.
            User.type((EditText) c.get().findViewById(R.id.home_search_input), "Loan");
            settle();
            RecyclerView grid = c.get().findViewById(R.id.menu_list2);
            assertEquals("Loan", title(grid, 0, R.id.title));
            // Tapping the container launches the tool. Robolectric records the intent instead of
            // starting the activity.
            User.tap(grid.getChildAt(0).findViewById(R.id.container));
            Intent open = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(FinancialActivity.class.getName(), open.getComponent().getClassName());
            // The target fragment travels as a string extra holding the numeric resource id.
            assertEquals(String.valueOf(R.id.loanFragment), open.getStringExtra("fragmentId"));
        }
    }

    @Test
    public void editorHidesMovesAndResetsEntries() {
        try (ActivityController<MainHomeActivity> c = menuTab()) {
            // The sort button opens the order editor, whose rows live in recycler_view.
            User.tap(c.get().findViewById(R.id.home_menu_sort_btn));
            settle();
            RecyclerView rows = c.get().findViewById(R.id.recycler_view);
            // The titles are read before any change, so the later checks compare positions rather
            // than fixed names.
            String first = title(rows, 0, R.id.menu_order_title), second = title(rows, 1, R.id.menu_order_title);
            String fourth = title(rows, 3, R.id.menu_order_title);
            // Toggling row 3's visibility control hides the fourth entry.
            User.tap(rows.getChildAt(3).findViewById(R.id.menu_order_visible));
            settle();
            // Moving row 0 to position 2 turns first, second, third, fourth into second, third,
            // first, fourth, which is what the grid checks below expect.
            drag(rows, 0, 2);
            for (int i = 0; i < 4; i++) {  // a dragged row keeps the plain background of the others
                // A ColorDrawable alpha of 0 means menu_order_blur is fully transparent on each of
                // the first four rows after the drop.
                assertEquals(0, ((ColorDrawable) rows.getChildAt(i).findViewById(R.id.menu_order_blur).getBackground()).getAlpha());
            }
            Toolbar bar = c.get().findViewById(R.id.menu_order_toolbar);
            User.tap(bar.getChildAt(0));  // the navigation arrow
            settle();
            View favourites = c.get().findViewById(R.id.home_menu_favorite_btn);
            // Favourites may already be selected, so it is tapped only when it is; a blind tap
            // could switch into the wrong view.
            if (favourites.isSelected()) {
                User.tap(favourites);  // the plain grid, which leaves hidden entries out
                settle();
            }
            RecyclerView grid = c.get().findViewById(R.id.menu_list2);
            assertEquals(second, title(grid, 0, R.id.title));
            assertEquals(first, title(grid, 2, R.id.title));
            assertEquals(fourth, title(grid, 3, R.id.title));
            // The hidden entry keeps its slot and title in the grid, but its container is GONE.
            assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.container).getVisibility());

            User.tap(c.get().findViewById(R.id.home_menu_sort_btn));
            settle();
            // Reset sits in the editor toolbar and asks for confirmation; the dialog's confirm
            // button applies it.
            User.tap(c.get().findViewById(R.id.menu_order_toolbar).findViewById(R.id.reset_order_value));
            User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_confirm));
            settle();
            // The list is looked up again after the reset rather than reusing the old reference.
            rows = c.get().findViewById(R.id.recycler_view);
            // After the reset the default order starts with Handwriting, and the fourth entry is
            // visible again.
            assertEquals("Handwriting", title(rows, 0, R.id.menu_order_title));
            assertTrue(rows.getChildAt(3).findViewById(R.id.menu_order_visible).isSelected());
            c.get().getOnBackPressedDispatcher().onBackPressed();  // system Back: the home bar is back
            settle();
            // Reaching the keypad through the first tab shows the home screen still works after
            // Back.
            User.tap(c.get().findViewById(R.id.first_tab));
            settle();
            User.shown(c.get().findViewById(R.id.home_digit_5));
        }
    }


    /**
     * NATIVE graphics mode runs real drawing code rather than Robolectric's default stubs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuAndSettingsTabsGoIdle() {  // after a search, the favourites toggle and the settings tab; then back to the keypad
        try (ActivityController<MainHomeActivity> c = Robolectric.buildActivity(MainHomeActivity.class).setup()) {
            User.assertSettles(c.get());
            User.tap(c.get().findViewById(R.id.third_tab));
            User.assertSettles(c.get());
            User.type((EditText) c.get().findViewById(R.id.home_search_input), "Area");
            User.assertSettles(c.get());
            User.tap(c.get().findViewById(R.id.home_menu_favorite_btn));
            User.assertSettles(c.get());
            User.tap(c.get().findViewById(R.id.fourth_tab));
            User.assertSettles(c.get());
            // Each of the other three tabs is opened and then the first tab, so the checks run
            // once per tab.
            for (int tab : new int[] {R.id.third_tab, R.id.fourth_tab, R.id.second_tab}) {
                User.tap(c.get().findViewById(tab));
                settle();
                User.tap(c.get().findViewById(R.id.first_tab));  // the calculator tab: the keypad alone, no page over it
                settle();
                // Every page in the nav host's child fragment manager must be a HomeCalFragment,
                // so no page from the tab just left stays stacked over the keypad.
                Fragment host = c.get().getSupportFragmentManager().findFragmentById(R.id.f_menu_nav_host_fragment_content_main_home);
                for (Fragment page : host.getChildFragmentManager().getFragments()) {
                    // The class name is the failure message, so a failure names the page that was
                    // left behind.
                    assertTrue(page.getClass().getName(), page instanceof HomeCalFragment);
                }
                User.shown(c.get().findViewById(R.id.home_digit_5));
            }
        }
    }
}
