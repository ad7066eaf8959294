/*
 * Runs scripts one after another in a single editor session: a matplotlib plot, a chart object, a
 * _sys_result value and a plain print. It then checks that the last script is in the history
 * dialog and comes back after the editor is reopened. The runs share Python state: w, recorded
 * during the plot, is read by the following script. Dialogs are told apart by comparing
 * ShadowDialog.getLatestDialog with the one held before.
 */
package com.veldevio.pythoncal.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.veldevio.pythoncal.PythonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 47: the editor, started from its app-list entry, draws a plot titled in Chinese with no glyph missing, runs a
 * typed script, shows its output and keeps it in the script history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PyScriptRunTest {
    private static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedScriptRunsAndIsSaved() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        // Kept so that the reopened editor at the end starts the same way as the first.
        Intent intent = User.launcherEntry("Python");
        ActivityController<PythonActivity> controller = Robolectric.buildActivity(PythonActivity.class, intent).setup();
        PythonActivity activity = controller.get();
        TextView result = activity.findViewById(R.id.sourceText);
        boolean[] initialising = {false};   // "正在初始化" shows, then clears once Python has started
        settle(6000, () -> (initialising[0] |= result.getText().length() > 0) && result.getText().length() == 0);
        // Every warning raised while plotting is recorded in w, so a glyph missing for the Chinese
        // title would show up later as len(w) > 0.
        User.type(activity.findViewById(R.id.textPy), "import warnings\nimport matplotlib.pyplot as plt\n"
                + "with warnings.catch_warnings(record=True) as w:\n    warnings.simplefilter('always')\n"
                + "    plt.plot([1, 2, 3], [1, 4, 9])\n    plt.title('平方数')\n    plt.show()");
        User.tap(activity.findViewById(R.id.runBtn));
        // Allows up to 15 s, because the first plot has to import matplotlib.
        settle(15000, () -> ShadowDialog.getLatestDialog() != null);
        User.shown(ShadowDialog.getLatestDialog().findViewById(R.id.imageView));   // the plot
        assertTrue(result.getText().toString().contains("生成了 1 张图片"));
        Dialog plot = ShadowDialog.getLatestDialog();
        User.tap(plot.findViewById(R.id.appButton));   // saves the image and closes
        assertFalse(plot.isShowing());
        User.type(activity.findViewById(R.id.textPy), "print('缺字', len(w))");    // the plot's glyph warnings, kept in the session
        User.tap(activity.findViewById(R.id.runBtn));
        settle(5000, () -> result.getText().toString().contains("缺字"));
        assertEquals("缺字 0", result.getText().toString().trim());
        User.type(activity.findViewById(R.id.textPy), "class Chart:\n    def to_html(self, include_plotlyjs):\n"
                + "        return '<p>chart</p>'\nfig = Chart()\nfig.show()");   // a chart page opens in its dialog
        User.tap(activity.findViewById(R.id.runBtn));
        // Any later dialog differs from the plot's, which marks the chart dialog's arrival.
        settle(5000, () -> ShadowDialog.getLatestDialog() != plot);
        Dialog chart = ShadowDialog.getLatestDialog();
        User.legible(chart.findViewById(R.id.openButton));
        User.tap(User.legible(chart.findViewById(R.id.webCancelButton)));
        assertFalse(chart.isShowing());
        // Nothing is printed, so the result view shows only the value left in _sys_result.
        User.type(activity.findViewById(R.id.textPy), "_sys_result = 6 * 7");   // the value the script leaves
        User.tap(activity.findViewById(R.id.runBtn));
        settle(5000, () -> result.getText().toString().contains("42"));
        assertEquals("42", result.getText().toString().trim());
        // The leading comment line is the name that the history dialog is expected to list.
        User.type(activity.findViewById(R.id.textPy), "#求和\nx = 6\nprint('x', x * 7)");
        User.tap(activity.findViewById(R.id.runBtn));
        settle(5000, () -> result.getText().toString().contains("x 42"));
        assertEquals("x 42", result.getText().toString().trim());
        settle(500, () -> false);                               // the run is stored
        User.tap(activity.findViewById(R.id.themeBtn));   // the script history
        ArrayList<View> found = new ArrayList<>();
        // Found views are added to found without clearing, but the poll stops at the first
        // non-empty pass, so its size reflects a single pass. Requiring exactly one match means
        // the run is listed once.
        settle(3000, () -> {
            Dialog history = ShadowDialog.getLatestDialog();
            if (history != null) history.getWindow().getDecorView().findViewsWithText(found, "求和", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals(1, found.size());
        User.shown(found.get(0));

        controller.pause().stop().destroy();                 // the editor is left, then reopened: the last script is back
        // Built from the same launcher intent after the first controller has been destroyed.
        PythonActivity reopened = Robolectric.buildActivity(PythonActivity.class, intent).setup().get();
        TextView editor = reopened.findViewById(R.id.textPy);
        settle(3000, () -> editor.getText().length() > 0);
        assertEquals("#求和\nx = 6\nprint('x', x * 7)", editor.getText().toString());
    }
}
