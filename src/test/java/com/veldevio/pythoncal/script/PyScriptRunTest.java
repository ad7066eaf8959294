package com.veldevio.pythoncal.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.PythonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 47: a script typed in the editor runs on Run, shows its output and is kept in the script history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PyScriptRunTest {
    private static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void typedScriptRunsAndIsSaved() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PythonActivity.class).putExtra("themeColor", 0xFF3F51B5);
        PythonActivity activity = Robolectric.buildActivity(PythonActivity.class, intent).setup().get();
        TextView result = activity.findViewById(R.id.sourceText);
        boolean[] initialising = {false};   // "正在初始化" shows, then clears once Python has started
        settle(6000, () -> (initialising[0] |= result.getText().length() > 0) && result.getText().length() == 0);
        TextView editor = activity.findViewById(R.id.textPy);
        editor.setText("#求和\nx = 6\nprint('x', x * 7)");
        activity.findViewById(R.id.runBtn).performClick();
        settle(5000, () -> result.getText().toString().contains("x 42"));
        assertEquals("x 42", result.getText().toString().trim());
        settle(500, () -> false);                               // the run is stored
        activity.findViewById(R.id.themeBtn).performClick();   // the script history
        ArrayList<View> found = new ArrayList<>();
        settle(3000, () -> {
            Dialog history = ShadowDialog.getLatestDialog();
            if (history != null) history.getWindow().getDecorView().findViewsWithText(found, "求和", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals(1, found.size());
    }
}
