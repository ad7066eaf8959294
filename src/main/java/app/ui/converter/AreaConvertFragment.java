/*
 * Drives a two-sided area converter: a keypad builds a number in inputBuffer for whichever input
 * button is selected, and the other input button shows that number converted by convertArea.
 * onViewCreated fills unitNames, wires the keys to onClick, puts "1" on the left side and calls
 * refreshUnitLabels. After that, key presses edit inputBuffer and call refreshDisplay, while the
 * swap and unit actions read and write the static indices in CalculateConstants. Displayed numbers
 * are comma-grouped by ExpressionCalc.groupDigitsLocale, and convertArea strips those commas again
 * before parsing.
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
import app.storage.ExpressionCalc;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import java.util.ArrayList;

import widgets.InsetsApplier;
import expression.ExpressionParser;
import app.logging.Logger2;
import app.util.ButtonStateHelper;

/**
 * Converts an area value between two units picked from unitNames. The chosen indices live in the
 * static CalculateConstants.convertAreaIndexL and areaRightIndex, so they outlive this view and every
 * conversion here reads them.
 */
public class AreaConvertFragment extends CalcBaseFragment {
    /**
     * The two input buttons also serve as the displays; whether leftInputButton is selected is the
     * only thing that decides which side is typed into and which side is computed.
     */
    public Button leftInputButton, rightInputButton;
    public Button leftUnitButton, rightUnitButton;
    /**
     * Kept as a field so onDestroyView can release it; it is also the only view given a long-click
     * listener.
     */
    public ImageButton deleteButton;
    public final ArrayList<String> unitNames = new ArrayList<>();
    /**
     * Raw, ungrouped text of the side being typed. refreshDisplay keeps it non-empty, and the
     * keypad branches stop appending once it holds 15 characters.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    /**
     * Shared helper, used both to append keypad tokens to inputBuffer and to round larger results
     * in convertArea.
     */
    public final ExpressionCalc numberFormatter = new ExpressionCalc();
    /**
     * Theme inputs read by loadConfig and later passed to AppUtils.resolveColor in onViewCreated
     * to tint the delete button.
     */
    public int themeKey2;
    public int themeVariant3;

    /**
     * Replaces the base version, so only these two fields are filled and the base color resolution
     * does not run for this screen. onCreateView calls it before inflating, so the fields are set
     * by the time onViewCreated reads them.
     */
    @Override
    public void loadConfig(){
        themeKey2 = com.example.simplecalculate.data.CalculateConstants.themeType;
        themeVariant3 = com.example.simplecalculate.data.CalculateConstants.customColor;
    }

    /**
     * Dispatches each registered view by id. Every keypad and delete branch ends in refreshDisplay
     * so both sides follow the buffer, while the swap, unit and side branches change state without
     * going through refreshDisplay.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.deleteButton) {
            // Deleting from an empty buffer is skipped. When the last character goes,
            // refreshDisplay puts a "0" back, e.g. "7" becomes "" and is then shown as "0".
            if (inputBuffer.length() != 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
            refreshDisplay();
        } else if (id == R.id.swapButton) {
            // Equal indices make the swap do nothing. Otherwise the labels and both static indices
            // trade places and only the unselected side is recomputed from the selected side's
            // shown text; e.g. left "1" with m² (index 3) to ha (index 5) becomes ha to m², so
            // convertArea gives 1 × 10000.0 ÷ 1.0 = 10000 for the right side.
            if (CalculateConstants.convertAreaIndexL != CalculateConstants.convertAreaIndexR) {
                CharSequence tempUnitName = leftUnitButton.getText();
                int tempIndex = CalculateConstants.convertAreaIndexL;
                leftUnitButton.setText(rightUnitButton.getText());
                rightUnitButton.setText(tempUnitName);
                CalculateConstants.convertAreaIndexL = CalculateConstants.convertAreaIndexR;
                CalculateConstants.convertAreaIndexR = tempIndex;
                if (leftInputButton.isSelected()) {
                    // The selected side keeps its text as it is; its comma grouping does no harm
                    // because convertArea removes commas before parsing.
                    rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertArea(leftInputButton.getText().toString(), CalculateConstants.convertAreaIndexL, CalculateConstants.convertAreaIndexR, true), ","));
                } else {
                    leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertArea(rightInputButton.getText().toString(), CalculateConstants.convertAreaIndexL, CalculateConstants.convertAreaIndexR, false), ","));
                }
            }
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
        } else if (id == R.id.unitLeft || id == R.id.unitRight) {
            // Opens DataSelectDialog with the full name list and both current indices; this screen
            // sends 0 as "index_Pager". It is started with startActivity rather than for a result,
            // so this fragment gets no reply from it, and the labels show whatever
            // CalculateConstants holds when refreshUnitLabels runs.
            Intent dataSelectorIntent = new Intent(getActivity(), DataSelectDialog.class);
            dataSelectorIntent.putStringArrayListExtra("list_data", unitNames);
            dataSelectorIntent.putExtra("index_Left", CalculateConstants.convertAreaIndexL);
            dataSelectorIntent.putExtra("index_Right", CalculateConstants.convertAreaIndexR);
            dataSelectorIntent.putExtra("index_Pager", 0);
            startActivity(dataSelectorIntent);
        } else if (id == R.id.leftButton) {
            // Only the selected flag changes here; neither number is redrawn until the next key
            // press calls refreshDisplay.
            leftInputButton.setSelected(true);
            ButtonStateHelper.switchInput(rightInputButton, false, inputBuffer, 0);
        } else if (id == R.id.rightButton) {
            // Clearing the left flag is what makes refreshDisplay treat the right side as input
            // and convert from right to left.
            leftInputButton.setSelected(false);
            ButtonStateHelper.switchInput(rightInputButton, true, inputBuffer, 0);
        }
    }

    /**
     * Long-pressing delete empties the buffer, which refreshDisplay turns back into "0". It
     * returns true for any view, so the long press is always consumed and no plain click follows
     * it.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.deleteButton) {
            inputBuffer.delete(0, inputBuffer.length());
            refreshDisplay();
        }
        return true;
    }

    /**
     * loadConfig runs first so the theme fields exist before onViewCreated uses them. The insets
     * listener is set on the window's root view and is handed the keypad container, and the blur
     * is tied to the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadConfig();
        View rootView = inflater.inflate(R.layout.fragment_convert, container, false);
        View pad = rootView.findViewById(R.id.llKeyboard);
        View decorView = requireActivity().getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView.getRootView(), new InsetsApplier(pad, 2));
        applyBlur(rootView.findViewById(R.id.blurView), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is a final field that survives view recreation, so it is cleared before
        // refilling; without this the names would be added again each time the view is rebuilt.
        if (unitNames.size() > 0) {
            unitNames.clear();
        }
        // List position is the unit index stored in convertAreaIndexL and convertAreaIndexR and
        // used with the factor table in convertArea, so these 13 names must stay in the same order
        // as its 13 entries.
        unitNames.add(getString(R.string.convert_unit_length_name_mm));
        unitNames.add(getString(R.string.con_unit_length_name_cm));
        unitNames.add(getString(R.string.con_unit_area_name_dm2));
        unitNames.add(getString(R.string.con_unit_area_name_m));
        unitNames.add(getString(R.string.con_unit_length_name_dm));
        unitNames.add(getString(R.string.con_unit_area_name_ha));
        unitNames.add(getString(R.string.con_unit_area_name_km2));
        unitNames.add(getString(R.string.con_unit_area_name_in));
        unitNames.add(getString(R.string.con_unit_area_name_mile2));
        unitNames.add(getString(R.string.con_unit_area_name_ft));
        unitNames.add(getString(R.string.con_unit_area_name_ac));
        unitNames.add(getString(R.string.con_unit_weight_name_ping));
        unitNames.add(getString(R.string.conver_length_name_ping));
        leftUnitButton = requireView().findViewById(R.id.unitLeft);
        rightUnitButton = requireView().findViewById(R.id.unitRight);
        deleteButton = requireView().findViewById(R.id.deleteButton);
        Button dotBtn = requireView().findViewById(R.id.btn_dot);
        Button key_0 = requireView().findViewById(R.id.btn_0);
        Button key_1 = requireView().findViewById(R.id.btn_1);
        Button key_2 = requireView().findViewById(R.id.btn_2);
        Button key_3 = requireView().findViewById(R.id.btn_3);
        Button key_4 = requireView().findViewById(R.id.btn_4);
        Button key_5 = requireView().findViewById(R.id.btn_5);
        Button key_6 = requireView().findViewById(R.id.btn_6);
        Button key_7 = requireView().findViewById(R.id.btn_7);
        Button key_8 = requireView().findViewById(R.id.btn_8);
        Button key_9 = requireView().findViewById(R.id.btn_9);
        ImageButton swapButton = requireView().findViewById(R.id.swapButton);
        leftInputButton = requireView().findViewById(R.id.leftButton);
        rightInputButton = requireView().findViewById(R.id.rightButton);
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
        int color = AppUtils.resolveColor(themeKey2, themeVariant3, requireContext());
        if (color == 0) return;
        deleteButton.setBackgroundColor(color);
    }

    /**
     * Only deleteButton is dropped; the other view fields keep pointing at the old views until
     * onViewCreated assigns them again.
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
        // The selected flag is also passed to convertArea, telling it which index is the source
        // unit.
        if (leftInputButton.isSelected()) {
            leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(),","));
            rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertArea(inputBuffer.toString(), CalculateConstants.convertAreaIndexL, CalculateConstants.convertAreaIndexR, true),","));
        } else {
            rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(),inputBuffer.toString(),","));
            leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertArea(inputBuffer.toString(), CalculateConstants.convertAreaIndexL, CalculateConstants.convertAreaIndexR, false),","));
        }
    }


    /**
     * Returns the converted value as text: "0000" for an empty value or an index past the table,
     * "err" when parsing or evaluating fails, otherwise the result. From the left the value is
     * multiplied by the left unit's size and divided by the right unit's size; from the right the
     * two indices trade roles. Example: 1 from index 3 (1.0) to index 5 (10000.0) gives 1 × 1.0 ÷
     * 10000.0 = 0.0001.
     */
    public String convertArea(String value, int leftUnit, int rightUnit, boolean isLeftInput) {
        // Commas come from groupDigitsLocale on the displayed text and are removed so the parser
        // sees a plain number, e.g. "12,345" becomes "12345".
        value = value.replaceAll(",", "");
        // size of one unit in square meters
        double[] data = {
                0.000001,
                0.0001,
                0.01,
                1.0,
                100.0,
                10000.0,
                1000000.0,
                0.09290304,
                2589988.11,
                0.00064516,
                4046.8564224,
                666.66666667,
                66666.66666667
        };
        if (value.isEmpty() || leftUnit >= data.length || rightUnit >= data.length) {
            return "0000";
        }
        double result;
        // The table lookups are inside the try too, so a parser failure or an index below zero is
        // caught, printed and turned into "err" instead of reaching the click handler.
        try {
            ExpressionParser inputParser = new ExpressionParser(value);
            if (isLeftInput) {
                result = inputParser.parse().evaluate() * data[leftUnit] / data[rightUnit];
            } else {
                result = inputParser.parse().evaluate() * data[rightUnit] / data[leftUnit];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "err";
        }
        // Results below 1e-11, including 0, skip rounding and come back exactly as Double.toString
        // writes them, e.g. 0.0 gives "0.0". Larger results go to roundToScale with 11;
        // Double.toString uses E notation below 0.001, so the 0.0001 example reaches it as
        // "1.0E-4".
        if (result < 0.00000000001) {
            Logger2.logger("AreaConvert计算结果1").log(Double.toString(result));
            return Double.toString(result);
        } else {
            Logger2.logger("AreaConvert计算结果2").log(Double.toString(result));
            String tempString = Double.toString(result);
            return numberFormatter.roundToScale(11, tempString);
        }
    }

    /**
     * Sets both unit labels from the static indices and recomputes the unselected side from the
     * selected side's displayed text, not from inputBuffer. unitNames.get throws for an index
     * outside 0 to 12, so onViewCreated fills the list before calling this.
     */
    public void refreshUnitLabels() {
        leftUnitButton.setText(unitNames.get(CalculateConstants.convertAreaIndexL));
        rightUnitButton.setText(unitNames.get(CalculateConstants.convertAreaIndexR));
        if (leftInputButton.isSelected()) {
            rightInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertArea(leftInputButton.getText().toString(), CalculateConstants.convertAreaIndexL, CalculateConstants.convertAreaIndexR, true),","));
        } else {
            leftInputButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertArea(rightInputButton.getText().toString(), CalculateConstants.convertAreaIndexL, CalculateConstants.convertAreaIndexR, false),","));
        }
    }
}
