/*
 * Drives the Python editor the way a user would. Before each test, openEditor starts from a clean
 * install, opens PythonActivity and waits for the result view to finish starting up. run then
 * types a script into the code field and taps run, and settle waits for the outcome. settle both
 * idles the main looper and sleeps, so results from work on other threads can be posted back. The
 * tests check that an empty or os-using script is refused, that leaving mid-run raises no uncaught
 * exception, and that a raising script shows its line-numbered error in the error colour.
 */
package com.veldevio.pythoncal.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.veldevio.pythoncal.PythonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The rules a script run rests on: what is refused before Python runs, and how a failing script ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PyScriptRulesTest {
    private ActivityController<PythonActivity> controller;
    private PythonActivity activity;
    private TextView result;

    /**
     * Polls in 100 ms steps, advancing the main looper's clock and sleeping the same real time,
     * until done holds or millis runs out; for example, settle(1000, () -> false) runs all ten
     * steps, about one second.
     */
    private static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Before
    public void openEditor() throws Exception {
        User.cleanInstall();
        androidkeystore.AndroidKeyStoreProvider.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PythonActivity.class).putExtra("themeColor", 0xFF3F51B5);
        controller = Robolectric.buildActivity(PythonActivity.class, intent).setup();
        activity = controller.get();
        result = activity.findViewById(R.id.sourceText);
        boolean[] initialising = {false};
        // Waits up to six seconds for the result view to show text and then go empty again, with
        // initialising latching that text was seen; if this never happens, settle just times out.
        settle(6000, () -> (initialising[0] |= result.getText().length() > 0) && result.getText().length() == 0);
    }

    private void run(String code) {
        User.type(activity.findViewById(R.id.textPy), code);
        User.tap(activity.findViewById(R.id.runBtn));
    }

    @Test
    public void emptyScriptIsNotRun() throws Exception {
        run("");
        // The condition never holds, so this always waits the full second for a refusal to be
        // posted.
        settle(1000, () -> false);
        // trim ignores whitespace around the message; the error colour is checked as well as the
        // text.
        assertEquals(activity.getString(R.string.expression_field_is_empty), result.getText().toString().trim());
        assertEquals(activity.getColor(R.color.error), result.getCurrentTextColor());
    }

    @Test
    public void prohibitedImportIsRefused() throws Exception {
        // The same os use is spelled three ways, each of which must be refused: a capitalised
        // Import, a from with two spaces, and os after another module in one import list.
        run("#列目录\nImport OS\nprint(os.listdir('/'))");
        settle(1000, () -> false);
        assertEquals(activity.getString(R.string.code_contains_prohibited_operations), result.getText().toString().trim());
        run("#列目录\nfrom  os import listdir\nprint(listdir('/'))");
        settle(1000, () -> false);
        assertEquals(activity.getString(R.string.code_contains_prohibited_operations), result.getText().toString().trim());
        run("#列目录\nimport json, os\nprint(os.listdir('/'))");
        settle(1000, () -> false);
        assertEquals(activity.getString(R.string.code_contains_prohibited_operations), result.getText().toString().trim());
    }

    @Test
    public void leavingWhileAScriptRunsDoesNotCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception that reaches the default handler is collected in crashes; finally restores
        // the previous handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));   // the worker's crash
        try {
            run("#等待\nimport time\ntime.sleep(1)\nprint('done')");
            // This finishes before the script's one-second sleep ends, so the run completes after
            // the activity is gone.
            controller.pause().stop().destroy();   // the user leaves while the script still runs
            settle(3000, () -> false);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void raisingScriptShowsItsError() throws Exception {
        run("#除零\nprint('before')\nx = 1 / 0");
        // Stops as soon as the error text appears, waiting at most five seconds.
        settle(5000, () -> result.getText().toString().contains("ZeroDivisionError"));
        String shown = result.getText().toString();
        assertTrue(shown, shown.startsWith("line 3: ZeroDivisionError"));
        assertEquals(activity.getColor(R.color.error), result.getCurrentTextColor());
    }
}
