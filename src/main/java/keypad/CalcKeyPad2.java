/*
 * Implements the calculator's memory keys on one shared click listener, keeping the memory as an
 * exact BigDecimal so sums such as 0.1 + 0.2 stay 0.3.
 */
package keypad;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import app.voice.SpeechListener;

/**
 * The four memory keys of the standard keypad. The buttons come in the order M+, MR, MC, M-
 * (the third, second, first and fourth key of the row MC MR M+ M-). M+ and M- add or subtract the
 * number shown in the result view, MC clears the memory and MR hands the stored number to
 * callback, which appends it to the formula.
 */
public final class CalcKeyPad2 implements View.OnClickListener {
    public Button[] buttons;
    public TextView resultView;
    /**
     * Set from outside; while it is null, MR does nothing.
     */
    public SpeechListener callback;
    public BigDecimal memory = BigDecimal.ZERO;

    public CalcKeyPad2(Button[] buttons, TextView resultView) {
        this.buttons = buttons;
        this.resultView = resultView;
        for (Button button : buttons) {
            button.setOnClickListener(this);
        }
    }

    // The keys show and work only while active (arithmetic mode with the memory keys enabled).
    public void setActive(boolean active) {
        for (Button button : buttons) {
            button.setVisibility(active ? View.VISIBLE : View.GONE);
            button.setEnabled(active);
        }
    }

    /**
     * Detaches this object from every button and drops the callback, so later clicks and MR no
     * longer reach anything.
     */
    public void release() {
        for (Button button : buttons) {
            button.setOnClickListener(null);
        }
        callback = null;
    }

    @Override
    public void onClick(View view) {
        if (view == buttons[0] || view == buttons[3]) {
            // If the shown text is not a number, M+ and M- leave the memory unchanged.
            BigDecimal shown = shownNumber();
            if (shown != null) {
                memory = view == buttons[0] ? memory.add(shown) : memory.subtract(shown);
            }
        } else if (view == buttons[1]) {
            if (callback != null) {
                // The memory goes out as a double, so digits beyond double precision are lost.
                callback.onNumberSpoken(memory.doubleValue());
            }
        } else if (view == buttons[2]) {
            memory = BigDecimal.ZERO;
        }
        // After every key, MR shows as selected exactly when the memory is non-zero.
        buttons[1].setSelected(memory.signum() != 0);
    }

    // The number after the last "=" of the result view, without grouping; null when there is none.
    private BigDecimal shownNumber() {
        String text = resultView.getText().toString();
        // Keeps the text after the last "=": "12+3=1,234.5" gives "1234.5"; with no "=",
        // lastIndexOf gives -1 and the whole text is used.
        text = text.substring(text.lastIndexOf('=') + 1).replace(",", "").replace(" ", "");
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
