/*
 * Resistance converter screen driven by one keypad. Digit, point and clear keys edit the input
 * buffer, then updateDisplay normalises it and writes it to the selected side plus its conversion
 * to the other side. Unit buttons, the swap key and refreshUnits change or reread the shared unit
 * indices and recompute only the unselected side from the selected side's displayed text. Which
 * side takes input is decided solely by leftValueText's selected state, and the multiplier table
 * in convertResistance must stay in the same order as unitNames.
 */
package app.ui.converter;

import androidx.core.view.ViewCompat;

import expression.ExpressionParser;

import app.util.ButtonStateHelper;
import widgets.InsetsApplier;
import app.logging.Logger2;
import math.MathUtils;
import app.storage.ExpressionCalc;
import app.layout.AppUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

/**
 * Two-sided resistance converter. The typed digits live in input; the selected side shows them and
 * the other side shows the converted value. Unit indices are the shared statics convertResistanceIndexL for
 * the left and convertResistanceIndexR for the right, so other screens changing them change this one.
 */
public class ResistanceCalcFragment extends CalcBaseFragment {
    /**
     * Display names of the six units, filled in onViewCreated; entry i must match multipliers[i]
     * in convertResistance.
     */
    public final ArrayList<String> unitNames = new ArrayList<>();
    /**
     * Used both to append keypad tokens to input and to round conversion results.
     */
    public final ExpressionCalc formatter = new ExpressionCalc();
    /**
     * Raw typed text of the selected side, without grouping commas; the key handlers only append
     * while it is shorter than 15 characters.
     */
    public final StringBuilder input = new StringBuilder();

    public View root;

    public ImageButton clearButton;

    public Button leftValueText;

    public Button rightValueText;

    public Button leftUnitButton;

    public Button rightUnitButton;

    /**
     * Theme values copied by loadConfig and passed to AppUtils.resolveColor for the clear button's
     * colour.
     */
    public int themeStart;
    public int themeEnd;

    /**
     * Converts a value between two of the six units. With isForward the value is in the left unit
     * (fromIndex) and goes to the right unit; otherwise it is in the right unit (toIndex) and goes
     * to the left. Example: 2 forward from index 4 to index 3 gives 2 × 1e3 / 1 = 2000; 500
     * backward with the same indices gives 500 × 1 / 1e3 = 0.5.
     */
    public final String convertResistance(String rawInput, int fromIndex, int toIndex, boolean isForward) {
        //逗号置空
        String cleanedInput = rawInput.replaceAll(",", "");

        Logger2.tag("ResistanceConvert左右单位").record(fromIndex + "," + toIndex);

        // Indexed like unitNames: index 3 has multiplier 1, indices 0 to 2 are smaller multiples
        // and 4 and 5 larger ones.
        double[] multipliers = {1e-9, 1e-6, 1e-3, 1, 1e3, 1e6};
        // Empty input, or an index past the six-entry table, yields the literal "0000" instead of
        // a number.
        if (cleanedInput.isEmpty() || fromIndex >= 6 || toIndex >= 6) {
            return "0000";
        }
        double result;
        try {
            // The parser gets the comma-free text because refreshUnits and the swap key pass in
            // displayed text that contains grouping commas. Any failure while parsing, evaluating
            // or dividing lands in the catch and the side shows "err".
            double baseValue = new ExpressionParser(cleanedInput).parse().evaluate();

            if (isForward) {
                result = MathUtils.safeDivide(baseValue * multipliers[fromIndex], multipliers[toIndex]);
            } else {

                result = MathUtils.safeDivide(baseValue * multipliers[toIndex], multipliers[fromIndex]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.tag("ResistanceConvert出现计算错误").record("convertResistance_ERR");
            return "err";
        }

        // Results below 1e-11, which include zero and every negative value, skip rounding and are
        // shown in Double.toString form: converting "0" shows "0.0", and 1 from index 0 to index 5
        // gives 1e-9 / 1e6 and shows "1.0E-15".
        if (result < 1e-11) {
            Logger2.tag("ResistanceConvert计算结果1").record(Double.toString(result));
            return Double.toString(result);
        }

        Logger2.tag("ResistanceConvert计算结果2").record(Double.toString(result));
        // Larger results are passed to roundToScale with a scale of 11 before they are shown.
        return formatter.roundToScale(11, Double.toString(result));
    }

    /**
     * Normalises input and redraws both sides. An empty buffer becomes "0", and a leading zero not
     * followed by a point is dropped: "05" becomes "5" while "0.5" stays. Only one character is
     * removed per call, which is enough because each edit appends one token and then calls this
     * method.
     */
    public final void updateDisplay() {
        if (input.length() == 0) {
            input.append(0);
        } else if (input.length() > 1 && input.charAt(0) == '0' && input.charAt(1) != '.') {
            input.delete(0, 1);
        }
        TextView valueView;
        String text;
        // Left is the input side: it shows the typed text and the right shows the forward
        // conversion. The index arguments keep left-then-right order in both branches; only
        // isForward changes.
        if (leftValueText.isSelected()) {
            valueView = leftValueText;
            text = input.toString();
            valueView.setText(ExpressionCalc.groupDigitsLocale(getContext(), text, ","));

            valueView = rightValueText;
            text = input.toString();
            String converted = convertResistance(text, CalculateConstants.convertResistanceIndexL, CalculateConstants.convertResistanceIndexR, true);
            valueView.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
            return;
        }

        // Right is the input side: same steps with isForward false, so the left shows the value
        // converted out of the right unit.
        TextView inputView = rightValueText;
        text = input.toString();
        inputView.setText(ExpressionCalc.groupDigitsLocale(getContext(), text, ","));


        valueView = leftValueText;
        text = input.toString();
        String converted = convertResistance(text, CalculateConstants.convertResistanceIndexL, CalculateConstants.convertResistanceIndexR, false);
        valueView.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));

    }



    /**
     * Writes the unit names for the current shared indices and recomputes the unselected side from
     * the selected side's displayed text, not from input. unitNames.get throws if either index is
     * outside 0 to 5.
     */
    public final void refreshUnits() {
        this.leftUnitButton.setText(this.unitNames.get(CalculateConstants.convertResistanceIndexL));
        this.rightUnitButton.setText(this.unitNames.get(CalculateConstants.convertResistanceIndexR));
        TextView targetView;
        String sourceText;
        String converted;
        if (this.leftValueText.isSelected()) {
            targetView = this.rightValueText;
            sourceText = this.leftValueText.getText().toString();
            converted = convertResistance(sourceText, CalculateConstants.convertResistanceIndexL, CalculateConstants.convertResistanceIndexR, true);
            targetView.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
            return;
        }

        targetView = this.leftValueText;
        sourceText = this.rightValueText.getText().toString();
        converted = convertResistance(sourceText, CalculateConstants.convertResistanceIndexL, CalculateConstants.convertResistanceIndexR, false);
        targetView.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));

    }

    @Override
    public final void loadConfig() {
        // Called first in onCreateView so both values are set before onViewCreated passes them to
        // resolveColor.
        this.themeStart = CalculateConstants.themeType;
        this.themeEnd = CalculateConstants.customColor;
    }

    @Override
    public final void onClick(View view) {
        // Both unit buttons open the same selection activity, passing the name list and both
        // current indices.
        if (view.getId() == R.id.btn_left_unit || view.getId() == R.id.btn_right_unit) {
            Intent i = new Intent(getActivity(), DataSelectDialog.class);
            i.putStringArrayListExtra("list_data", this.unitNames);
            i.putExtra("index_Left", CalculateConstants.convertResistanceIndexL);
            i.putExtra("index_Right", CalculateConstants.convertResistanceIndexR);
            i.putExtra("index_Pager", 13);
            startActivity(i);
            return;
        }
        if (view.getId() == R.id.btn_swap) {
            // Equal units would swap into the same state, so nothing changes.
            if (CalculateConstants.convertResistanceIndexL == CalculateConstants.convertResistanceIndexR) {
                return;
            }

            // The left label is saved before it is overwritten, and the shared indices are then
            // exchanged the same way through previousX.
            CharSequence leftUnitText = this.leftUnitButton.getText();
            int previousX = CalculateConstants.convertResistanceIndexL;
            Button leftButton = this.leftUnitButton;
            leftButton.setText(this.rightUnitButton.getText());
            this.rightUnitButton.setText(leftUnitText);

            String sourceText;
            String converted;
            TextView targetView;
            CalculateConstants.convertResistanceIndexL = CalculateConstants.convertResistanceIndexR;
            CalculateConstants.convertResistanceIndexR = previousX;
            // The selected side keeps its text and only the other side is recomputed: 2 on the
            // left with indices (4, 3) shows 2000, and after the swap to (3, 4) the right shows 2
            // × 1 / 1e3 = 0.002.
            if (this.leftValueText.isSelected()) {
                targetView = this.rightValueText;
                sourceText = this.leftValueText.getText().toString();
                converted = convertResistance(sourceText, CalculateConstants.convertResistanceIndexL, CalculateConstants.convertResistanceIndexR, true);
                targetView.setText(ExpressionCalc.groupDigitsLocale(getContext(),  converted, ","));
                return;
            }

            TextView leftView = this.leftValueText;
            String rightText = this.rightValueText.getText().toString();
            String leftConverted = convertResistance(rightText, CalculateConstants.convertResistanceIndexL, CalculateConstants.convertResistanceIndexR, false);
            leftView.setText(ExpressionCalc.groupDigitsLocale(getContext(), leftConverted, ","));
            return;
        }

        StringBuilder buffer;
        // Selection is recorded only on leftValueText, which every redraw path reads; the right
        // button's state goes through ButtonStateHelper together with the input buffer.
        if (view.getId() == R.id.btn_left_num) {
            this.leftValueText.setSelected(true);
            Button valueButton = this.rightValueText;
            buffer = this.input;
            ButtonStateHelper.updateSelection(valueButton, false, buffer, 0);
            return;
        }

        if (view.getId() == R.id.btn_right_num) {
            this.leftValueText.setSelected(false);
            Button valueButton = this.rightValueText;
            buffer = this.input;
            ButtonStateHelper.updateSelection(valueButton, true, buffer, 0);
            return;
        }

        // Removes the last character; deleting the only one leaves the buffer empty, which
        // updateDisplay turns back into "0".
        if (view.getId() == R.id.btn_clear) {
            buffer = this.input;
            if (buffer.length() != 0) {
                StringBuilder current = this.input;
                buffer.delete(current.length() - 1, this.input.length());
            }

            updateDisplay();
            return;
        }

        ExpressionCalc calc;
        // Keys append only while the buffer is under 15 characters, and the display is redrawn
        // either way. Whether a point is accepted is left to appendToken.
        if (view.getId() == R.id.btn_point) {
            int length = this.input.length();
            if (length < 15) {
                calc = this.formatter;
                buffer = this.input;
                calc.appendToken(".", buffer);
            }

            updateDisplay();
            return;
        }

        // Every digit key follows the same pattern: append that one digit under the 15-character
        // limit, then redraw.
        if (view.getId() == R.id.btn0) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("0", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn1) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("1", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn2) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("2", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn3) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("3", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn4) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("4", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn5) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("5", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn6) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("6", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn7) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("7", target);
            }

            updateDisplay();
            return;
        }

        if (view.getId() == R.id.btn8) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("8", target);
            }

            updateDisplay();
            return;
        }

        // Ids that match no branch fall through and change nothing.
        if (view.getId() == R.id.btn9) {
            buffer = this.input;
            if (buffer.length() < 15) {
                calc = this.formatter;
                StringBuilder target = this.input;
                calc.appendToken("9", target);
            }

            updateDisplay();
            return;
        }

    }

    /**
     * Reads the theme values before inflating, then installs the insets listener for the keypad
     * container on the window's root view and passes the blur view and root layout to applyBlur.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.loadConfig();
        View view = inflater.inflate(R.layout.fragment_resistance, container, false);
        this.root = view;
        view = view.findViewById(R.id.keyboard_container);
        Window window = this.requireActivity().getWindow();
        View decor = window.getDecorView();
        View target = decor.getRootView();
        InsetsApplier applier = new InsetsApplier(view, 11);
        ViewCompat.setOnApplyWindowInsetsListener(target, applier);
        view = this.root.findViewById(R.id.blur_view);
        this.applyBlur(((BlurView) view), this.root);
        return this.root;
    }

    /**
     * Only clearButton is released here; the other view fields keep their references until
     * onViewCreated assigns them again.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        this.clearButton = null;
    }

    /**
     * A long press on clear empties the whole buffer, which then shows as "0". Every long click is
     * reported as consumed, though only the clear key registers this listener.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (view.getId() == R.id.btn_clear) {
            StringBuilder buffer = this.input;
            buffer.delete(0, buffer.length());
            this.updateDisplay();
        }

        return true;
    }

    /**
     * unitNames is an instance field that outlives the view, so it is emptied before refilling to
     * keep exactly six entries in the order the multiplier table expects.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!this.unitNames.isEmpty()) {
            this.unitNames.clear();
        }

        this.unitNames.add(this.getString(R.string.unit_Ohm_nan));
        this.unitNames.add(this.getString(R.string.unit_Ohm_wei));
        this.unitNames.add(this.getString(R.string.unit_Ohm_mili));
        this.unitNames.add(this.getString(R.string.unit_Ohm));
        this.unitNames.add(this.getString(R.string.unit_KOhm));
        this.unitNames.add(this.getString(R.string.unit_MOhm));
        this.leftUnitButton = view.findViewById(R.id.btn_left_unit);
        this.rightUnitButton = view.findViewById(R.id.btn_right_unit);
        this.leftValueText = view.findViewById(R.id.btn_left_num);
        this.rightValueText = view.findViewById(R.id.btn_right_num);
        this.clearButton = view.findViewById(R.id.btn_clear);
        View dotButton = view.findViewById(R.id.btn_point);
        View btn0 = view.findViewById(R.id.btn0);
        View btn1 = view.findViewById(R.id.btn1);
        View btn2 = view.findViewById(R.id.btn2);
        View btn3 = view.findViewById(R.id.btn3);
        View btn4 = view.findViewById(R.id.btn4);
        View btn5 = view.findViewById(R.id.btn5);
        View btn6 = view.findViewById(R.id.btn6);
        View btn7 = view.findViewById(R.id.btn7);
        View btn8 = view.findViewById(R.id.btn8);
        View btn9 = view.findViewById(R.id.btn9);
        View swapButton = view.findViewById(R.id.btn_swap);
        this.clearButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        this.leftValueText.setOnClickListener(this);
        this.rightValueText.setOnClickListener(this);
        this.leftUnitButton.setOnClickListener(this);
        this.rightUnitButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        this.clearButton.setOnLongClickListener(this);
        // Initial state: left selected, left text "1", buffer "0". refreshUnits then fills the
        // right side with the conversion of 1, and the first key press replaces the "1" with the
        // normalised buffer.
        this.leftValueText.setSelected(true);
        this.leftValueText.setText("1");
        this.input.setLength(0);
        this.input.append("0");
        this.refreshUnits();
        // A result of 0 is taken as no theme colour, and the clear button keeps its layout
        // background.
        int color = AppUtils.resolveColor(themeStart, themeEnd, requireContext());
        if (color != 0) {
            this.clearButton.setBackgroundColor(color);
        }
    }
}
