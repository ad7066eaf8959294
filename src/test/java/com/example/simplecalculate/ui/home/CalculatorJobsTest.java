package com.example.simplecalculate.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.listadapters.MixedItemAdapter;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.example.simplecalculate.ui.menu.data.MenuItemWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Jobs 5-9 on the launcher's own keypads, as a returning user (guide done) taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorJobsTest {
    private ActivityController<MainHomeActivity> controller;

    /** Starts the launcher with main_parameter as a returning user has it: guide done, keypad page. */
    private MainHomeActivity start(int pager) throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        if (!WorkManager.isInitialized()) {  // the platform creates the manifest's providers at start
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).putInt("pager", pager).putInt("autoHeight1", 1).commit();
        return open(new Intent(app, MainHomeActivity.class));
    }

    private MainHomeActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainHomeActivity.class, intent).setup();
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
            key(a, page, name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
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
        MainHomeActivity a = start(2);
        tap(a, 2, "home_sci_sin", "home_sci_digit_3", "home_sci_digit_0", "home_sci_equals");
        assertEquals("0.5", a.resultView.getText().toString());
        key(a, 2, "home_sci_sin").performLongClick();  // second layer: sin becomes sin⁻¹
        tap(a, 2, "home_sci_sin", "home_sci_digit_1", "home_sci_equals");
        assertEquals("90", a.resultView.getText().toString());
    }

    @Test
    public void programmerMode() throws Exception {
        MainHomeActivity a = start(0);
        tap(a, 0, "home_prog_digit_2", "home_prog_digit_5", "home_prog_digit_5", "home_mode_hex");
        assertEquals("FF", a.resultView.getText().toString());
        tap(a, 0, "home_mode_bin");
        assertEquals("1111 1111", a.resultView.getText().toString());
    }

    @Test
    public void chineseCapitalAmount() throws Exception {
        MainHomeActivity a = start(0);
        tap(a, 0, "home_prog_digit_1", "home_prog_digit_2", "home_prog_digit_3", "home_prog_digit_4",
                "home_prog_dot", "home_prog_digit_5", "home_prog_digit_6", "home_prog_capital");
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", a.resultView.getText().toString());
    }

    @Test
    public void fractionMode() throws Exception {
        MainHomeActivity a = start(1);
        a.navigationBar.findViewById(id(a, "third_tab")).performClick();  // the home bar's menu tab
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = a.findViewById(id(a, "menu_list2"));
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 720, 2400);
        List<?> entries = ((MixedItemAdapter) menu.getAdapter()).items;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof MenuItemWrapper
                    && ((MenuItemWrapper) entries.get(i)).menuData.getFunCode() == CalFun.FRACTION_CAL) {
                menu.findViewHolderForAdapterPosition(i).itemView.findViewById(id(a, "container")).performClick();
            }
        }
        Intent next = shadowOf(a).getNextStartedActivity();  // the menu entry reopens the calculator
        controller.pause().stop();
        a = open(next);
        tap(a, 1, "home_digit_1", "home_divide", "home_digit_2", "home_plus", "home_digit_1", "home_divide",
                "home_digit_3", "home_equals");
        assertEquals("{\\frac{1}{2}}+{\\frac{1}{3}}=\\mathbf{\\frac{5}{6}}", a.formulaView.getText().toString());
    }
}
