/*
 * Drives a two-sided density converter: a keypad builds a number in inputBuffer for whichever
 * input button is selected, and the other input button shows it converted by convertDensity. The
 * chosen units are the static CalculateConstants.densityLeftIndex and densityRightIndex, which
 * outlive this view and are read by every conversion and label refresh. onViewCreated fills
 * unitNames, wires the keys to onClick, shows "1" on the left and calls refreshUnitLabels; after
 * that, key presses edit inputBuffer and call refreshDisplay. Displayed numbers are comma-grouped
 * by ExpressionCalc.groupDigitsLocale, and convertDensity strips the commas before parsing.
 */
package app.ui.converter;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.layout.AppUtils;
import math.MathUtils;
import app.storage.ExpressionCalc;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import java.util.ArrayList;

import widgets.InsetsApplier;
import expression.ExpressionParser;
import app.logging.Logger2;
import app.util.ButtonStateHelper;

public class DensityConvertFragment extends CalcBaseFragment {
    /**
     * Inflated layout kept as a field; onViewCreated looks views up on its own view argument
     * instead.
     */
    public View rootView;
    public final ArrayList<String> unitNames = new ArrayList<>();
    /**
     * Raw, ungrouped text of the side being typed. refreshDisplay keeps it non-empty, and the
     * keypad branches stop appending once it holds 15 characters.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    /**
     * Shared helper, used both to append keypad tokens to inputBuffer and to round larger results
     * in convertDensity.
     */
    public final ExpressionCalc numberFormatter = new ExpressionCalc();

    /**
     * Theme inputs read by loadConfig and later passed to AppUtils.resolveColor in onViewCreated
     * to tint the delete button.
     */
    public int themeKey3;
    public int themeVariant4;
    public Button leftUnitButton, rightUnitButton;
    public Button leftInputButton, rightInputButton;
    public ImageButton deleteButton;

    /**
     * Replaces the base version, so only these two fields are filled and the base color resolution
     * does not run for this screen. onCreateView calls it before inflating, so onViewCreated finds
     * the fields already set.
     */
    @Override
    public void loadConfig(){
        themeKey3 = com.example.simplecalculate.data.CalculateConstants.themeType;
        themeVariant4 = com.example.simplecalculate.data.CalculateConstants.customColor;
    }

    /**
     * Dispatches each registered view by id. Only the delete and keypad branches end in
     * refreshDisplay; the unit, swap and side branches change state without going through it.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.unitLeftDensity || id == R.id.unitRightDensity) {
            // Opens DataSelectDialog with the full name list and both current density indices;
            // this screen sends 15 as "index_Pager". It is started with startActivity rather than
            // for a result, so this fragment gets no reply from it.
            Intent dataSelectorIntent = new Intent(getActivity(), DataSelectDialog.class);
            dataSelectorIntent.putStringArrayListExtra("list_data", unitNames);
            dataSelectorIntent.putExtra("index_Left", com.example.simplecalculate.data.CalculateConstants.densityLeftIndex);
            dataSelectorIntent.putExtra("index_Right", com.example.simplecalculate.data.CalculateConstants.densityRightIndex);
            dataSelectorIntent.putExtra("index_Pager", 15);
            startActivity(dataSelectorIntent);
        } else if (id == R.id.swapButtonDensity) {
            // Equal indices make the swap do nothing. Otherwise labels and static indices trade
            // places and only the unselected side is recomputed; e.g. left "1" with index 1 (1.0)
            // to index 2 (0.001) shows 1000 on the right, and after swapping the right shows 1 ×
            // 0.001 ÷ 1.0 = 0.001.
            if (com.example.simplecalculate.data.CalculateConstants.densityLeftIndex != com.example.simplecalculate.data.CalculateConstants.densityRightIndex) {
                CharSequence tempUnitName = leftUnitButton.getText();
                int tempIndex = com.example.simplecalculate.data.CalculateConstants.densityLeftIndex;
                leftUnitButton.setText(rightUnitButton.getText());
                rightUnitButton.setText(tempUnitName);
                com.example.simplecalculate.data.CalculateConstants.densityLeftIndex = com.example.simplecalculate.data.CalculateConstants.densityRightIndex;
                com.example.simplecalculate.data.CalculateConstants.densityRightIndex = tempIndex;
                if (leftInputButton.isSelected()) {
                    // The selected side keeps its text; its comma grouping does no harm because
                    // convertDensity removes commas before parsing.
                    rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertDensity(leftInputButton.getText().toString(), com.example.simplecalculate.data.CalculateConstants.densityLeftIndex, com.example.simplecalculate.data.CalculateConstants.densityRightIndex, true),","));
                } else {
                    leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertDensity(rightInputButton.getText().toString(), com.example.simplecalculate.data.CalculateConstants.densityLeftIndex, com.example.simplecalculate.data.CalculateConstants.densityRightIndex, false),","));
                }
            }
        } else if (id == R.id.rightButtonDensity) {
            // Clearing the left flag is what makes refreshDisplay treat the right side as input.
            // Neither number is redrawn until the next key press.
            leftInputButton.setSelected(false);
            ButtonStateHelper.switchInput(rightInputButton, true, inputBuffer, 0);
        } else if (id == R.id.leftButtonDensity) {
            // Only the selected flag changes here; the left side becomes the input on the next
            // refreshDisplay.
            leftInputButton.setSelected(true);
            ButtonStateHelper.switchInput(rightInputButton, false, inputBuffer, 0);
        } else if (id == R.id.deleteButton) {
            // Deleting from an empty buffer is skipped. When the last character goes,
            // refreshDisplay puts a "0" back, e.g. "7" becomes "" and is then shown as "0".
            if (inputBuffer.length() != 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
            refreshDisplay();
        } else if (id == R.id.btn_dot) {
            // The 15-character cap is tested before appendToken is called, and refreshDisplay runs
            // even when the cap blocks the key, so the display is redrawn either way. Each digit
            // branch below follows the same pattern.
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken(".", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_0) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("0", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_1) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("1", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_2) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("2", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_3) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("3", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_4) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("4", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_5) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("5", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_6) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("6", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_7) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("7", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_8) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("8", inputBuffer);
            }
            refreshDisplay();
        } else if (id == R.id.btn_9) {
            if (inputBuffer.length() < 15) {
                numberFormatter.appendToken("9", inputBuffer);
            }
            refreshDisplay();
        }
    }

    /**
     * Long-pressing delete empties the buffer, which refreshDisplay turns back into "0". It
     * returns true for any view, so the long press is always consumed and no plain click follows
     * it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.deleteButton) {
            inputBuffer.delete(0, inputBuffer.length());
            refreshDisplay();
        }
        return true;
    }

    /**
     * loadConfig runs first so the theme fields exist before onViewCreated uses them. The insets
     * listener is set on the window's root view with the keypad container, and the blur uses this
     * layout's own blur view id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loadConfig();
        rootView = inflater.inflate(R.layout.fragment_convert3, container, false);
        View pad = rootView.findViewById(R.id.llKeyboard);
        View decorView = requireActivity().getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView.getRootView(), new InsetsApplier(pad, 3));
        applyBlur(rootView.findViewById(R.id.blurViewDensity), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is a final field that survives view recreation, so it is cleared before
        // refilling; without this the names would be added again each time the view is rebuilt.
        if (!unitNames.isEmpty()) {
            unitNames.clear();
        }
        // List position is the unit index stored in densityLeftIndex and densityRightIndex and
        // used with the factor table in convertDensity, so these 9 names must stay in the same
        // order as its 9 entries.
        unitNames.add(getString(R.string.converter_density_name_yuan_ton));
        unitNames.add(getString(R.string.converter_density_name_ton_m3));
        unitNames.add(getString(R.string.converter_density_name_kg_m3));
        unitNames.add(getString(R.string.yuan_ton));
        unitNames.add(getString(R.string.converter_density_name_kg_dm3));
        unitNames.add(getString(R.string.converter_density_name_ton_yd3));
        unitNames.add(getString(R.string.converter_density_name_ton_ft3));
        unitNames.add(getString(R.string.converter_density_name_ton_gal));
        unitNames.add(getString(R.string.converter_density_name_ton_bl));

        leftUnitButton = view.findViewById(R.id.unitLeftDensity);
        rightUnitButton = view.findViewById(R.id.unitRightDensity);
        leftInputButton = view.findViewById(R.id.leftButtonDensity);
        rightInputButton = view.findViewById(R.id.rightButtonDensity);
        deleteButton = view.findViewById(R.id.deleteButton);
        Button dotBtn = view.findViewById(R.id.btn_dot);
        Button key_0 = view.findViewById(R.id.btn_0);
        Button key_1 = view.findViewById(R.id.btn_1);
        Button key_2 = view.findViewById(R.id.btn_2);
        Button key_3 = view.findViewById(R.id.btn_3);
        Button key_4 = view.findViewById(R.id.btn_4);
        Button key_5 = view.findViewById(R.id.btn_5);
        Button key_6 = view.findViewById(R.id.btn_6);
        Button key_7 = view.findViewById(R.id.btn_7);
        Button key_8 = view.findViewById(R.id.btn_8);
        Button key_9 = view.findViewById(R.id.btn_9);
        ImageButton swapButton = view.findViewById(R.id.swapButtonDensity);
        deleteButton.setOnClickListener(this);
        dotBtn.setOnClickListener(this);
        key_0.setOnClickListener(this);
        key_1.setOnClickListener(this);
        key_2.setOnClickListener(this);
        key_3.setOnClickListener(this);
        key_4.setOnClickListener(this);
        key_5.setOnClickListener(this);
        key_6.setOnClickListener(this);
        key_7.setOnClickListener(this);
        key_8.setOnClickListener(this);
        key_9.setOnClickListener(this);
        leftInputButton.setOnClickListener(this);
        rightInputButton.setOnClickListener(this);
        leftUnitButton.setOnClickListener(this);
        rightUnitButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);
        // Startup state: left side selected and showing "1", buffer "0". refreshUnitLabels
        // converts the shown "1" rather than the buffer, so the right side opens with the value of
        // one left unit; the first key press then redraws both sides from the buffer.
        leftInputButton.setSelected(true);
        leftInputButton.setText("1");
        inputBuffer.setLength(0);
        inputBuffer.append("0");
        refreshUnitLabels();
        // A resolved color of 0 means the delete button keeps the background from the layout.
        int color = AppUtils.resolveColor(themeKey3, themeVariant4, requireContext());
        if (color == 0) return;
        deleteButton.setBackgroundColor(color);
    }

    /**
     * Only deleteButton is dropped; rootView and the other view fields keep pointing at the old
     * views until onCreateView and onViewCreated assign them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deleteButton = null;
    }

    /**
     * Normalizes the buffer, then writes it grouped to the selected side and its conversion to the
     * other side. An empty buffer becomes "0", since append(0) adds the character 0.
     */
    public void refreshDisplay() {
        if (inputBuffer.length() == 0) {
            inputBuffer.append(0);
        } else if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.') {
            inputBuffer.delete(0, 1);
        }
        // The selected flag is also passed to convertDensity as the direction. Right-side example:
        // buffer "5", left index 2 (0.001), right index 1 (1.0) shows 5 × 1.0 ÷ 0.001 = 5000 on
        // the left.
        if (leftInputButton.isSelected()) {
            leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(),","));
            rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertDensity(inputBuffer.toString(), com.example.simplecalculate.data.CalculateConstants.densityLeftIndex, com.example.simplecalculate.data.CalculateConstants.densityRightIndex, true),","));
        } else {
            rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(),","));
            leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertDensity(inputBuffer.toString(), com.example.simplecalculate.data.CalculateConstants.densityLeftIndex, com.example.simplecalculate.data.CalculateConstants.densityRightIndex, false),","));
        }
    }


    /**
     * Converts as value × factor of the source unit ÷ factor of the target unit, divided through
     * MathUtils.safeDivide. Example: 1 at index 0 (1000) to index 2 (0.001) gives 1 × 1000 ÷ 0.001
     * = 1000000. Indices 1 and 5 share 1.0, and 0 and 4 share 1000.0, so those pairs convert one
     * to one.
     */
    public String convertDensity(String value, int leftUnit, int rightUnit, boolean isLeftInput) {
        // Commas come from groupDigitsLocale on the displayed text and are removed so the parser
        // sees a plain number, e.g. "1,000" becomes "1000".
        value = value.replaceAll(",","");//强制去除逗号
        Logger2.logger("DensityConvert左右单位").log(leftUnit + "," + rightUnit);
        double[] factors = {
                1000.0,
                1.0,
                0.001,
                1000000.0,
                1000.0,
                1.0,
                119.826427,
                16.018463372971,
                27679.904710267
        };
        // An empty value or an index at or past the table size returns "0000" before any parsing.
        if (value.isEmpty() || leftUnit >= factors.length || rightUnit >= factors.length) {
            return "0000";
        }
        double result;
        // The table lookups are inside the try too, so a parser failure or an index below zero is
        // caught, printed, logged and turned into "err" instead of reaching the click handler.
        try {
            ExpressionParser inputParser = new ExpressionParser(value);
            if (isLeftInput) {
                result = MathUtils.safeDivide(inputParser.parse().evaluate() * factors[leftUnit], factors[rightUnit]);
            } else {
                result = MathUtils.safeDivide(inputParser.parse().evaluate() * factors[rightUnit], factors[leftUnit]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logger("DensityConvert出现计算错误").log("convertDensity_ERR");
            return "err";
        }
        // Results below 1e-11, including 0, skip rounding and come back exactly as Double.toString
        // writes them, e.g. 0.0 gives "0.0". Larger results go to roundToScale with 11;
        // Double.toString uses E notation from 10^7 up, so the 1000000 example reaches it as
        // "1000000.0" in that form.
        if (result < 0.00000000001) {
            Logger2.logger("DensityConvert计算结果1").log(Double.toString(result));
            return Double.toString(result);
        } else {
            Logger2.logger("DensityConvert计算结果2").log(Double.toString(result));
            String tempString = Double.toString(result);
            return numberFormatter.roundToScale(11, tempString);
        }
    }

    /**
     * Sets both unit labels from the static indices and recomputes the unselected side from the
     * selected side's displayed text, not from inputBuffer. unitNames.get throws for an index
     * outside 0 to 8, so onViewCreated fills the list before calling this.
     */
    public void refreshUnitLabels() {
        leftUnitButton.setText(unitNames.get(com.example.simplecalculate.data.CalculateConstants.densityLeftIndex));
        rightUnitButton.setText(unitNames.get(com.example.simplecalculate.data.CalculateConstants.densityRightIndex));
        if (leftInputButton.isSelected()) {
            rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertDensity(leftInputButton.getText().toString(), com.example.simplecalculate.data.CalculateConstants.densityLeftIndex, com.example.simplecalculate.data.CalculateConstants.densityRightIndex, true),","));
        } else {
            leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertDensity(rightInputButton.getText().toString(), com.example.simplecalculate.data.CalculateConstants.densityLeftIndex, com.example.simplecalculate.data.CalculateConstants.densityRightIndex, false),","));
        }
    }
}
