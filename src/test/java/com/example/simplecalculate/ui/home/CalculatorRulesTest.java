/*
 * Drives the launcher's standard keypad through simulated taps and checks the result view, the
 * expression view and the stored history. Each test starts from a wiped install, and start() then
 * installs the key-store provider, sets up WorkManager and writes the preferences a returning user
 * has. Only after that does it build the activity and wait for the background executor and the
 * main looper before any tap. tap() looks views up by resource name, so an id missing from the
 * resources only shows up when the test runs.
 */
package com.example.simplecalculate.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.example.simplecalculate.User;
import com.example.simplecalculate.data.DataBaseCalculate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the launcher's standard keypad rests on: error text, bracket closing with percent, the history cap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorRulesTest {

    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    /** Starts the launcher on the standard keypad as a returning user has it. */
    private MainHomeActivity start() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        // WorkManager throws if it is initialized a second time in the same process, so the
        // startup provider is set up only when no instance exists yet.
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the activity built next reads these values during its
        // creation.
        app.getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).putInt("pager", 1).putInt("autoHeight1", 1).commit();
        MainHomeActivity a = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(app, MainHomeActivity.class)).setup().get();
        // Waiting on the Future of an empty task holds the test until the executor reaches it; the
        // looper idle that follows runs whatever that work posted back to the views.
        a.backgroundExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Taps the named keys in the given order; each name is resolved to an id in the app's package.
     */
    private static void tap(MainHomeActivity a, String... names) {
        for (String name : names) {
            User.tap(a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())));
        }
    }

    @Test
    public void divisionByZeroShowsTheErrorTextAndKeepsTheExpression() throws Exception {
        MainHomeActivity a = start();
        // 5 ÷ 0 =: the error text replaces the result, and the expression stays without the "="
        // that a successful evaluation appends.
        tap(a, "home_digit_5", "home_divide", "home_digit_0", "home_equals");
        assertEquals("错误", a.resultView.getText().toString());
        assertEquals("5÷0", a.calcDisplay.getText().toString());
    }

    @Test
    public void openBracketIsClosedAndPercentDividedBeforeEvaluating() throws Exception {
        MainHomeActivity a = start();
        // 2 × ( 50 % = with the bracket never closed: evaluation adds the ")" and turns 50% into
        // 0.5, so 2 × 0.5 gives 1.
        tap(a, "home_digit_2", "home_multiply", "home_bracket", "home_digit_5", "home_digit_0", "home_percent",
                "home_equals");
        assertEquals("2×(50%)=", a.calcDisplay.getText().toString());
        assertEquals("1", a.resultView.getText().toString());
    }

    @Test
    public void trailingOperatorIsDroppedBeforeEvaluating() throws Exception {
        MainHomeActivity a = start();
        // 5 + 3 − =: the dangling minus is removed first, leaving 5+3, which is 8.
        tap(a, "home_digit_5", "home_plus", "home_digit_3", "home_minus", "home_equals");
        assertEquals("8", a.resultView.getText().toString());
    }

    @Test
    public void savingPastFiveHundredRecordsDeletesTheOldest() throws Exception {
        // Fills the history to exactly 500 rows before the app starts, so the next calculation is
        // the 501st record.
        for (int i = 0; i < 500; i++) {
            new DataBaseCalculate().save();
        }
        // Ids are assigned in save order, so the smallest id is the oldest record and oldest + 1
        // is the next one.
        int oldest = LitePal.min(DataBaseCalculate.class, "id", Integer.TYPE);
        MainHomeActivity a = start();
        tap(a, "home_digit_1", "home_plus", "home_digit_1", "home_equals");
        // Polls for up to 200 × 20 ms, about 4 s, until the oldest row has disappeared.
        for (int i = 0; i < 200 && !LitePal.findAll(DataBaseCalculate.class, oldest).isEmpty(); i++) {
            Thread.sleep(20);  // saved, reloaded and trimmed off the main thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A count of 500 with the minimum id moved up by one shows that exactly one row was
        // removed, and that it was the oldest.
        assertEquals(500, LitePal.count(DataBaseCalculate.class));
        assertEquals(oldest + 1, (int) LitePal.min(DataBaseCalculate.class, "id", Integer.TYPE));
    }
}
