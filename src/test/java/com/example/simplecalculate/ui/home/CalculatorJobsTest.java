package com.example.simplecalculate.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.listadapters.MixedItemAdapter;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.activity.WebActivity;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.example.simplecalculate.ui.menu.data.MenuItemWrapper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5-9 on the launcher's own keypads, as a returning user (guide done) taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorJobsTest {
    private ActivityController<MainHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    /** Starts the launcher with main_parameter as a returning user has it: guide done, keypad page. */
    private MainHomeActivity start(int pager) throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        if (!WorkManager.isInitialized()) {  // the platform creates the manifest's providers at start
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).putInt("pager", pager).putInt("autoHeight1", 1).commit();
        controller = Robolectric.buildActivity(MainHomeActivity.class, new Intent(app, MainHomeActivity.class)).setup();
        MainHomeActivity a = controller.get();
        a.backgroundExecutor.submit(() -> { }).get();  // the launcher loads main_parameter off the main thread
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static int id(MainHomeActivity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private View key(MainHomeActivity a, int page, String name) {
        return ((View) a.pageViews.get(page)).findViewById(id(a, name));
    }

    private void tap(MainHomeActivity a, int page, String... names) {
        for (String name : names) {
            User.tap(key(a, page, name));
        }
    }

    /** Taps a keypad tab and lets the pager settle on its page. */
    private static void turnTo(MainHomeActivity a, int page) {
        ViewGroup tabs = a.findViewById(id(a, "home_tab_layout"));
        User.tap(tabs.getChildAt(page));
        // the screen draws frames while the pager turns (the pager's scroll advances as it is drawn)
        View screen = a.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            screen.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    @Test
    public void basicArithmetic() throws Exception {
        MainHomeActivity a = start(1);
        tap(a, 1, "home_digit_5", "home_plus", "home_digit_3", "home_multiply", "home_digit_2", "home_equals");
        assertEquals("5+3×2=", a.calcDisplay.getText().toString());
        assertEquals("11", a.resultView.getText().toString());
    }

    @Test
    public void scientificFunctions() throws Exception {
        MainHomeActivity a = start(1);
        User.tap(a.menuButton);  // the menu key shows the keypad tab bar
        turnTo(a, 2);  // the tab bar turns the pager to the scientific keypad
        assertEquals(2, a.viewPager.getCurrentItem());
        tap(a, 2, "home_sci_sin", "home_sci_digit_3", "home_sci_digit_0", "home_sci_equals");
        assertEquals("0.5", a.resultView.getText().toString());
        User.longPress(key(a, 2, "home_sci_sin"));  // second layer: sin becomes sin⁻¹
        tap(a, 2, "home_sci_sin", "home_sci_digit_1", "home_sci_equals");
        assertEquals("90", a.resultView.getText().toString());
        User.longPress(key(a, 2, "home_sci_sin"));  // back to the first layer
        tap(a, 2, "home_sci_cot", "home_sci_digit_4", "home_sci_digit_5", "home_sci_equals");  // after a result
        assertEquals("1", a.resultView.getText().toString());
        tap(a, 2, "home_sci_pi", "home_sci_multiply", "home_sci_digit_2");
        turnTo(a, 1);  // π typed on the scientific keypad, corrected on the standard one
        tap(a, 1, "home_delete", "home_digit_3", "home_equals");
        assertEquals("π×3=", a.calcDisplay.getText().toString());
        assertEquals("9.42477796077", a.resultView.getText().toString());
    }

    @Test
    public void programmerMode() throws Exception {
        MainHomeActivity a = start(0);
        tap(a, 0, "home_prog_digit_2", "home_prog_digit_5", "home_prog_digit_5", "home_mode_hex");
        assertEquals("FF", a.resultView.getText().toString());
        tap(a, 0, "home_mode_bin");
        assertEquals("1111 1111", a.resultView.getText().toString());
    }

    /**
     * HEX F0 AND 60, then F0 OR 0F and the standard keypad's "=": the bitwise keys are the standard
     * keypad's long-pressed operators, and the operand after one, typed on either keypad, is read in
     * hex like the first and kept across page changes.
     */
    @Test
    public void programmerBitwiseAnd() throws Exception {
        MainHomeActivity a = start(0);
        tap(a, 0, "home_mode_hex", "home_hex_f", "home_prog_digit_0");
        User.tap(a.menuButton);  // the menu key shows the keypad tab bar
        turnTo(a, 1);
        User.longPress(key(a, 1, "home_plus"));  // AND
        tap(a, 1, "home_digit_6", "home_digit_0");
        turnTo(a, 0);
        tap(a, 0, "home_mode_hex");  // evaluates and shows the result in hex
        assertEquals("60", a.resultView.getText().toString());
        User.longPress(key(a, 0, "home_prog_delete"));  // clears all
        tap(a, 0, "home_hex_f", "home_prog_digit_0");
        turnTo(a, 1);
        User.longPress(key(a, 1, "home_minus"));  // OR
        turnTo(a, 0);
        tap(a, 0, "home_prog_digit_0", "home_hex_f");  // the programmer page's digits go on the operand
        turnTo(a, 1);  // the operand stays when the pager returns to the standard keypad
        tap(a, 1, "home_equals");
        assertEquals("255", a.resultView.getText().toString());
        assertEquals("240OR0F=", a.calcDisplay.getText().toString());  // no '0' after an operand's last hex digit
    }

    @Test
    public void chineseCapitalAmount() throws Exception {
        MainHomeActivity a = start(0);
        tap(a, 0, "home_prog_digit_1", "home_prog_digit_2", "home_prog_digit_3", "home_prog_digit_4",
                "home_prog_dot", "home_prog_digit_5", "home_prog_digit_6", "home_prog_capital");
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", a.resultView.getText().toString());
    }

    /** What the platform does with an intent for the running singleTask launcher: onNewIntent, no second one. */
    static void deliverToRunning(ActivityController<MainHomeActivity> running, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(MainHomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, MainHomeActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        running.pause();  // the resumed launcher is paused, handed the intent and resumed
        running.newIntent(intent);
        running.resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void fractionMode() throws Exception {
        MainHomeActivity a = start(1);
        User.tap(a.navigationBar.findViewById(id(a, "third_tab")));  // the home bar's menu tab
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView menu = a.findViewById(id(a, "menu_list2"));
        List<?> entries = ((MixedItemAdapter) menu.getAdapter()).items;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof MenuItemWrapper
                    && ((MenuItemWrapper) entries.get(i)).menuData.getFunCode() == CalFun.FRACTION_CAL) {
                menu.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                User.tap(menu.findViewHolderForAdapterPosition(i).itemView.findViewById(id(a, "container")));
            }
        }
        Intent next = shadowOf(a).getNextStartedActivity();  // the menu entry reopens the calculator
        deliverToRunning(controller, next);
        User.shown(key(a, 1, "home_digit_1"));  // on the calculator: its keypad shows, the bar marks it, no page lies over it
        assertEquals(0, a.navigationBar.currentPage);
        Fragment host = a.getSupportFragmentManager().findFragmentById(id(a, "f_menu_nav_host_fragment_content_main_home"));
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            assertTrue(page.getClass().getName(), page instanceof HomeCalFragment);
        }
        // the one-time help dialog: its message is the fraction help, its buttons do what they say
        Dialog help = ShadowDialog.getLatestDialog();
        TextView message = help.findViewById(id(a, "confirm_message"));
        assertTrue(message.getText().toString(), message.getText().toString().contains("分数"));
        Button more = help.findViewById(id(a, "confirm_cancel"));
        Button ok = help.findViewById(id(a, "confirm_ok"));
        assertEquals("了解更多", more.getText().toString());
        assertEquals("知道了", ok.getText().toString());
        User.tap(more);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("helpCN.html") || web.getStringExtra("url").contains("helpEn.html"));
        controller.pause().resume();  // back from the help page the dialog is there again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        help = ShadowDialog.getLatestDialog();
        User.tap(help.findViewById(id(a, "confirm_ok")));  // 知道了 closes it
        assertTrue(!help.isShowing());
        tap(a, 1, "home_digit_1", "home_divide", "home_digit_2", "home_plus", "home_digit_1", "home_divide",
                "home_digit_3", "home_equals");
        assertEquals("{\\frac{1}{2}}+{\\frac{1}{3}}=\\mathbf{\\frac{5}{6}}", a.formulaView.getText().toString());
        tap(a, 1, "home_digit_0", "home_dot", "home_digit_2", "home_digit_9", "home_plus",
                "home_digit_0", "home_dot", "home_digit_0", "home_digit_5", "home_equals");  // 0.29 + 0.05
        assertEquals("{\\frac{29}{100}}+{\\frac{5}{100}}=\\mathbf{\\frac{17}{50}}", a.formulaView.getText().toString());
    }
}
