/*
 * Converts weights between two units chosen by the static indices CalculateConstants.intSettingR
 * and intSettingS. Digits typed into input appear on the selected value button, and convertWeight
 * fills the other button using kilogram factors. The unit buttons send the list and both indices
 * to DataSelectDialog, and swap exchanges the indices. Because the indices are static, every
 * reader of CalculateConstants sees the same pair.
 */
package app.ui.converter;

import androidx.core.view.ViewCompat;
import app.storage.ExpressionCalc;
import widgets.InsetsApplier;
import math.MathUtils;
import expression.ExpressionParser;
import app.util.ButtonStateHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

/**
 * Weight converter; it works like the length converter with factors to kilograms, the indices
 * intSettingR (left) and intSettingS (right) and pager index 9.
 */
public class PercentCalcFragment extends CalcBaseFragment {
    // Factors to kilograms, in the order of the weight_units labels.
    private static final double[] FACTORS = {
            0.000001,        // mg
            0.001,           // g
            1.0,             // kg
            1000.0,          // t
            0.45359237,      // lb
            0.028349523125,  // oz
            0.0002,          // ct
            0.5,             // 斤
            0.05,            // 两
            100.0,           // q
            6.35029318       // st
    };
    /**
     * DIGITS[i] is the key for digit i, so onClick appends String.valueOf(i).
     */
    private static final int[] DIGITS = {R.id.weight_btn_0, R.id.weight_btn_1, R.id.weight_btn_2, R.id.weight_btn_3,
            R.id.weight_btn_4, R.id.weight_btn_5, R.id.weight_btn_6, R.id.weight_btn_7, R.id.weight_btn_8, R.id.weight_btn_9};

    public Button leftUnitButton;
    public Button rightUnitButton;
    public Button leftValueButton;
    public Button rightValueButton;
    public ImageButton deleteButton;
    public final ArrayList<String> unitNames = new ArrayList<>();
    public final StringBuilder input = new StringBuilder();
    public final ExpressionCalc expressionCalc = new ExpressionCalc();

    /**
     * value × factor[from] ÷ factor[to] when the left side is the input (leftInput true), the other
     * way round otherwise; e.g. 1 lb to g gives 0.45359237 ÷ 0.001 = 453.59237.
     */
    public final String convertWeight(String text, int leftUnit, int rightUnit, boolean leftInput) {
        // Strips the grouping commas the buttons show, since refreshUnitLabels passes a button's
        // displayed text.
        String value = text.replaceAll(",", "");
        // An empty value or an index past the end of FACTORS returns "0000" without parsing. A
        // negative index is not caught here; it fails inside the try and gives "err".
        if (value.isEmpty() || leftUnit >= FACTORS.length || rightUnit >= FACTORS.length) return "0000";
        double result;
        try {
            // Parses the text as an expression; any exception from parsing, evaluating or indexing
            // is printed and turns into "err". For example, 2 with left unit 7 and right unit 2,
            // from the left, gives 2 × 0.5 ÷ 1.0 = 1.0.
            double amount = new ExpressionParser(value).parse().evaluate();
            result = leftInput ? MathUtils.safeDivide(amount * FACTORS[leftUnit], FACTORS[rightUnit])
                    : MathUtils.safeDivide(amount * FACTORS[rightUnit], FACTORS[leftUnit]);
        } catch (Exception e) {
            e.printStackTrace();
            return "err";
        }
        // Results below 1E-11, including zero and negative values, skip roundToScale and keep the
        // Double.toString form, so 0 shows as "0.0".
        if (result < 1E-11) return Double.toString(result);
        return expressionCalc.roundToScale(11, Double.toString(result));
    }

    // Shows the buffer on the selected side and its conversion on the other.
    public final void updateDisplay() {
        // Normalizes the buffer first. An empty buffer becomes "0", and one leading zero before a
        // digit is dropped, so "05" turns into "5" while "0.5" stays.
        if (input.length() == 0) input.append(0);
        else if (input.length() > 1 && input.charAt(0) == '0' && input.charAt(1) != '.') input.delete(0, 1);
        // The selected button sets the direction, and the same flag goes to convertWeight so the
        // factors are applied the right way round.
        boolean leftInput = leftValueButton.isSelected();
        Button inputSide = leftInput ? leftValueButton : rightValueButton;
        Button otherSide = leftInput ? rightValueButton : leftValueButton;
        inputSide.setText(ExpressionCalc.groupDigitsLocale(getContext(), input.toString(), ","));
        otherSide.setText(ExpressionCalc.groupDigitsLocale(getContext(),
                convertWeight(input.toString(), CalculateConstants.intSettingR, CalculateConstants.intSettingS, leftInput), ","));
    }

    /**
     * Shows the units picked in DataSelectDialog and converts the selected side's text again.
     */
    public final void refreshUnitLabels() {
        // unitNames must already hold the labels, and both indices must be within its range, or
        // get throws.
        leftUnitButton.setText(unitNames.get(CalculateConstants.intSettingR));
        rightUnitButton.setText(unitNames.get(CalculateConstants.intSettingS));
        boolean leftInput = leftValueButton.isSelected();
        Button inputSide = leftInput ? leftValueButton : rightValueButton;
        Button otherSide = leftInput ? rightValueButton : leftValueButton;
        // Converts the input side's displayed text rather than input, so it works before any key
        // has filled the buffer.
        otherSide.setText(ExpressionCalc.groupDigitsLocale(getContext(),
                convertWeight(inputSide.getText().toString(), CalculateConstants.intSettingR, CalculateConstants.intSettingS, leftInput), ","));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadConfig();
        View view = inflater.inflate(R.layout.fragment_weightconvert, container, false);
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new InsetsApplier(view.findViewById(R.id.weight_keyboard), 5));
        BlurView blurView = view.findViewById(R.id.weight_blur);
        applyBlur(blurView, view);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so that recreating the view does not append the labels twice.
        unitNames.clear();
        for (String name : getResources().getStringArray(R.array.weight_units)) unitNames.add(name);
        leftUnitButton = view.findViewById(R.id.weight_left_unit);
        rightUnitButton = view.findViewById(R.id.weight_right_unit);
        leftValueButton = view.findViewById(R.id.weight_left_value);
        rightValueButton = view.findViewById(R.id.weight_right_value);
        deleteButton = view.findViewById(R.id.weight_delete);
        for (int digit : DIGITS) view.findViewById(digit).setOnClickListener(this);
        view.findViewById(R.id.weight_point).setOnClickListener(this);
        view.findViewById(R.id.weight_swap).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);
        leftValueButton.setOnClickListener(this);
        rightValueButton.setOnClickListener(this);
        leftUnitButton.setOnClickListener(this);
        rightUnitButton.setOnClickListener(this);
        // Starts with the left side as input, showing "1" while input holds "0". refreshUnitLabels
        // converts the shown "1", and the first key press redraws from the buffer.
        leftValueButton.setSelected(true);
        leftValueButton.setText("1");
        input.setLength(0);
        input.append("0");
        // Must come after unitNames is filled and the buttons are found, because it reads both.
        refreshUnitLabels();
        deleteButton.setBackgroundColor(themeColor);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        deleteButton = null;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v.getId() == R.id.weight_delete) {
            // Empties the buffer; updateDisplay then puts back "0".
            input.delete(0, input.length());
            updateDisplay();
        }
        return true;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < DIGITS.length; i++) {
            if (DIGITS[i] == id) {
                // Input is capped at 15 characters; a key pressed past the cap still redraws.
                if (input.length() < 15) expressionCalc.appendToken(String.valueOf(i), input);
                updateDisplay();
                return;
            }
        }
        if (id == R.id.weight_point) {
            if (input.length() < 15) expressionCalc.appendToken(".", input);
            updateDisplay();
        } else if (id == R.id.weight_delete) {
            // Removes one character; if that empties the buffer, updateDisplay shows "0".
            if (input.length() != 0) input.delete(input.length() - 1, input.length());
            updateDisplay();
        } else if (id == R.id.weight_left_value) {
            leftValueButton.setSelected(true);
            ButtonStateHelper.updateSelection(rightValueButton, false, input, 0);
        } else if (id == R.id.weight_right_value) {
            leftValueButton.setSelected(false);
            ButtonStateHelper.updateSelection(rightValueButton, true, input, 0);
        } else if (id == R.id.weight_swap) {
            // Swapping equal units would change nothing, so nothing is redrawn.
            if (CalculateConstants.intSettingR == CalculateConstants.intSettingS) return;
            int previousLeft = CalculateConstants.intSettingR;
            CalculateConstants.intSettingR = CalculateConstants.intSettingS;
            CalculateConstants.intSettingS = previousLeft;
            // Only the labels and the converted side change; the input side keeps its text, which
            // is converted again with the swapped indices.
            refreshUnitLabels();
        } else if (id == R.id.weight_left_unit || id == R.id.weight_right_unit) {
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            intent.putStringArrayListExtra("list_data", unitNames);
            intent.putExtra("index_Left", CalculateConstants.intSettingR);
            intent.putExtra("index_Right", CalculateConstants.intSettingS);
            intent.putExtra("index_Pager", 9);
            startActivity(intent);
        }
    }
}
