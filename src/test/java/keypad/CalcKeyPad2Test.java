package keypad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: memory keys add the shown result, recall it into the formula and clear it. */
@RunWith(RobolectricTestRunner.class)
public class CalcKeyPad2Test {
    @Test
    public void addsSubtractsRecallsAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        Button[] keys = {new Button(context), new Button(context), new Button(context), new Button(context)};
        TextView result = new TextView(context);
        CalcKeyPad2 pad = new CalcKeyPad2(keys, result);
        double[] recalled = new double[1];
        pad.callback = number -> recalled[0] = number;
        result.setText("=1,200.5");
        keys[0].performClick();
        keys[0].performClick();
        result.setText("0.5");
        keys[3].performClick();
        keys[1].performClick();
        assertEquals(2400.5, recalled[0], 0);
        keys[2].performClick();
        keys[1].performClick();
        assertEquals(0, recalled[0], 0);
    }
}
