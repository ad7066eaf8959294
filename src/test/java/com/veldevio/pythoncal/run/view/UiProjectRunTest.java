/*
 * Builds a mini-calculator from a @gui script in the Python editor, runs it, then finds it again
 * from the home screen's Python tab. settle is the shared wait: it advances the main looper's
 * virtual clock and also sleeps in real time, so Python threads and UI posts both progress. add
 * drives a project page through its own key grid, and launchAfterTheGuide brings up home with the
 * guide skipped and WorkManager ready. The first test must destroy the editor before launching
 * home, because the home grid reads the project that the run saved.
 */
package com.veldevio.pythoncal.run.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.veldevio.pythoncal.PythonActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 48: in the editor, started from its app-list entry, a script with a @gui block builds a mini-calculator whose
 * keys (in rows) type into its focused fields and run its function; after a relaunch it opens again from the Python
 * tab's grid, and its edit action opens the editor on its script; the tab's add button opens the store, which shows
 * its catalogue and opens a category's list, and whose 常用 tab leads back to the user's calculators.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UiProjectRunTest {
    private static final String SCRIPT = "#加法器\n\"\"\"\n@gui\n{\"title\": \"加法器\", \"func\": \"add\","
            + " \"parameters\": [{\"id\": \"a\", \"text\": \"a\"}, {\"id\": \"b\", \"text\": \"b\"}],"
            + " \"keyboard\": {\"name\": \"k\", \"keyboards\": [{\"id\": \"k\", \"buttons\": [{\"text\": \"1\"}, {\"text\": \"2\"},"
            + " {\"text\": \"3\"}, {\"text\": \"4\"}, {\"text\": \"5\", \"styleId\": \"var\"}, {\"text\": \"6\"}, {\"text\": \"7\"}, {\"text\": \"8\"},"
            + " {\"text\": \"9\"}, {\"text\": \"C\", \"action\": \"clear\"}, {\"text\": \"=\", \"action\": \"submit\"}]}]},"
            + " \"version\": {\"verCode\": 1}}\n\"\"\"\n"
            + "def add(a, b):\n    return a + b\n";

    /**
     * Polls done before each 100 ms step, so a condition that is already true returns at once. It
     * never fails by itself: on timeout it just returns, and the next assertion reports the state
     * it finds.
     */
    private static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * findViewsWithText matches any text that contains the search text, ignoring case, so get(0)
     * takes the first match in tree order.
     */
    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
        androidkeystore.AndroidKeyStoreProvider.install();
    }

    /** Taps each of the project page's two fields, clears it and types a digit with the page's keys, then taps "=";
     *  returns the result shown. */
    private static String add(View page, String a, String b) throws InterruptedException {
        ViewGroup form = page.findViewById(R.id.ui_form_layout);   // one row per parameter: a, b
        View keys = page.findViewById(R.id.grid_k_pager);
        // For each field: focus it, clear it with C, then type one digit. Clearing first keeps the
        // new digit from joining any earlier contents.
        for (int i = 0; i < 2; i++) {
            User.tap(form.getChildAt(i).findViewById(R.id.parent));
            User.tap(find(keys, "C").get(0));
            User.tap(find(keys, i == 0 ? a : b).get(0));
        }
        User.tap(find(keys, "=").get(0));
        TextView answer = page.findViewById(R.id.result_tv);
        // The expected sum is known in advance, so the wait can stop as soon as it shows. For
        // example "2" and "3" give "5".
        String sum = String.valueOf(Integer.parseInt(a) + Integer.parseInt(b));
        settle(6000, () -> answer.getText().toString().trim().equals(sum));
        // Read again after the wait, so a timeout shows whatever text is on screen.
        return User.shown(answer).getText().toString().trim();
    }

    private static MainHomeActivity launchAfterTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit, not apply, so the flag is written before the activity reads it.
        app.getSharedPreferences("main_parameter", 0).edit().putBoolean("guideEnable5", false).commit();   // a launch after the guide
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notInitialized) {  // no start-up provider under Robolectric
            // The executor drops every task, so queued work never runs during the test.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(work -> { }).build());
        }
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        settle(2000, () -> false);                    // the start-up copy of the store catalogue and the font
        // Opens the Python tab, where the grid of saved projects and the add button live.
        User.tap(home.findViewById(R.id.second_tab));
        settle(2000, () -> false);
        return home;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void builtProjectRunsItsFunctionAndOpensAgainFromTheGrid() throws Exception {
        ActivityController<PythonActivity> editor = Robolectric.buildActivity(PythonActivity.class, User.launcherEntry("Python")).setup();
        PythonActivity activity = editor.get();
        TextView result = activity.findViewById(R.id.sourceText);
        boolean[] initialising = {false};
        // The |= latch records that the initialising text has appeared. The wait ends only once it
        // has appeared and then cleared; without the latch, the empty text before start-up would
        // end the wait at once.
        settle(6000, () -> (initialising[0] |= result.getText().length() > 0) && result.getText().length() == 0);
        User.type(activity.findViewById(R.id.textPy), SCRIPT);
        User.tap(activity.findViewById(R.id.runBtn));
        // result_tv exists only once the @gui block has been turned into a form.
        settle(6000, () -> activity.findViewById(R.id.result_tv) != null);
        assertEquals("5", add(activity.getWindow().getDecorView(), "2", "3"));
        ImageButton edit = User.shown(activity.findViewById(R.id.edit_py_model_image));   // its edit action is drawn, not see-through
        // 0xFF means the tint is fully opaque.
        assertEquals(0xFF, Color.alpha(edit.getImageTintList().getDefaultColor()));
        editor.pause().stop().destroy();

        MainHomeActivity home = launchAfterTheGuide();               // the project is kept in script_ui.db
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Tiles are loaded asynchronously, so the first child is read only after one exists.
        settle(3000, () -> grid.getChildCount() > 0);
        User.longPress(grid.getChildAt(0).findViewById(R.id.gifUrl));  // the tile's menu: 打开, and 删除 that deletes it
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("删除", User.legible((TextView) menu.findViewById(R.id.alert_option_2)).getText().toString());
        // Option 1 opens the project in place of the grid.
        User.tap(User.legible(menu.findViewById(R.id.alert_option_1)));
        settle(3000, () -> home.findViewById(R.id.ui_form_layout) != null);
        assertEquals("12", add(home.getWindow().getDecorView(), "5", "7"));
        User.tap(home.findViewById(R.id.edit_py_model_image));      // the project's edit action opens the editor on its script
        TextView script = home.findViewById(R.id.textPy);
        // The editor text arrives asynchronously, so the wait is on the function line.
        settle(3000, () -> script.getText().toString().contains("def add(a, b)"));
        assertEquals(SCRIPT.trim(), User.shown(script).getText().toString().trim());
    }

    @Test
    public void arrayParameterShowsItsElementsUnderItsLabel() throws Exception {
        PythonActivity activity = Robolectric.buildActivity(PythonActivity.class, User.launcherEntry("Python")).setup().get();
        TextView result = activity.findViewById(R.id.sourceText);
        boolean[] initialising = {false};
        settle(6000, () -> (initialising[0] |= result.getText().length() > 0) && result.getText().length() == 0);
        User.type(activity.findViewById(R.id.textPy), "#合计\n\"\"\"\n@gui\n{\"title\": \"合计\", \"func\": \"total\","
                + " \"parameters\": [{\"id\": \"xs\", \"text\": \"xs\", \"type\": \"array\", \"defaultValue\": [1.05, 2]}],"
                + " \"keyboard\": {\"name\": \"k\", \"keyboards\": [{\"id\": \"k\", \"buttons\": [{\"text\": \"=\", \"action\": \"submit\"}]}]},"
                + " \"version\": {\"verCode\": 1}}\n\"\"\"\ndef total(xs):\n    return sum(xs)\n");
        User.tap(activity.findViewById(R.id.runBtn));
        settle(6000, () -> activity.findViewById(R.id.result_tv) != null);
        View row = ((ViewGroup) activity.findViewById(R.id.ui_form_layout)).getChildAt(0);
        assertEquals("xs", ((TextView) User.shown(row.findViewById(R.id.label))).getText().toString());
        assertEquals("1.05, 2", ((TextView) User.shown(row.findViewById(R.id.parent))).getText().toString());
        User.tap(find(activity.findViewById(R.id.grid_k_pager), "=").get(0));
        TextView answer = activity.findViewById(R.id.result_tv);
        settle(6000, () -> answer.getText().toString().trim().equals("3.05"));
        assertEquals("3.05", answer.getText().toString().trim());
    }

    @Test
    public void addButtonOpensTheStoreCatalogue() throws Exception {
        MainHomeActivity home = launchAfterTheGuide();
        User.tap(home.findViewById(R.id.fabAdd));
        // The store opens in place inside home; its catalogue loads asynchronously.
        View store = home.findViewById(R.id.pyStoreItemForCategory);
        settle(3000, () -> !find(store, "圆面积").isEmpty());
        User.shown(find(store, "圆面积").get(0));
        // The 常用 tab returns to the user's list, so the add button has to be tapped again to
        // reopen the store.
        User.tap(find(home.findViewById(R.id.pyStoreTabLayout), "常用").get(0));     // back to the user's calculators
        User.tap(home.findViewById(R.id.fabAdd));
        RecyclerView categories = home.findViewById(R.id.topRecyclerView);
        // Taps the category's whole item, since the matched text view is only a child of it.
        User.tap(categories.findContainingItemView(find(categories, "生活").get(0)));
        settle(3000, () -> home.findViewById(R.id.categoryList) != null
                && !find(home.findViewById(R.id.categoryList), "圆面积").isEmpty());
        assertEquals("生活", User.shown((TextView) home.findViewById(R.id.categoryTitleName)).getText().toString());
        User.shown(find(home.findViewById(R.id.categoryList), "圆面积").get(0));
    }
}
