/*
 * Implements a two-sided converter over a 14-entry factor table, with the left and right units
 * held in CalculateConstants.convertVolumeIndexL and convertVolumeIndexR. Key presses edit
 * inputBuffer, and refreshDisplay shows it on the selected value button while convertValue fills
 * the other. The swap button exchanges the shared indices, and the unit buttons open
 * DataSelectDialog with index_Pager 6. Division goes through MathUtils.safeDivide, and parse
 * failures return "err" without logging. Lifecycle order matches the time converter: loadConfig
 * and inflation in onCreateView, then listener wiring, unit names and the first labels in
 * onViewCreated.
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

import app.storage.ExpressionCalc;
import app.layout.AppUtils;
import expression.ExpressionParser;
import widgets.InsetsApplier;
import app.util.ButtonStateHelper;
import math.MathUtils;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

public class UnitConvertFragment extends CalcBaseFragment {
    /**
     * Raw text for the selected side, capped at 15 characters by the key handlers and never left
     * empty by refreshDisplay.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public ImageButton deleteButton;
    public Button leftValueView;
    public Button rightValueView;
    public Button leftUnitButton;
    public Button rightUnitButton;
    /**
     * Holds fourteen names, the same count as the factor table. Any index that passes
     * unitNames.get therefore also passes convertValue's bounds check.
     */
    public final ArrayList<String> unitNames = new ArrayList<>();
    public View contentView;
    /**
     * Theme values copied by loadConfig and used only for the delete button colour.
     */
    public int themeStyle;
    public int themeMode;
    /**
     * Appends key tokens to the buffer and rounds results to 11 places.
     */
    public final ExpressionCalc formatter = new ExpressionCalc();

    /**
     * Same conversion scheme as the time converter, but the division goes through
     * MathUtils.safeDivide. isLeftToRight true takes input in fromIndex and returns toIndex units;
     * false is the reverse. Example: index 11 to index 8 gives 1 * 0.001 / 0.000001 = 1000.
     */
    public final String convertValue(String input, int fromIndex, int toIndex, boolean isLeftToRight) {
        // 去除千位分隔符（如逗号），避免影响数值解析
        input = input.replaceAll(",", "");

        // 定义单位对应的转换系数
        double[] conversionFactors = new double[]{
                0.000_000_001d,
                0.000_001d,
                0.001d,
                1.0d,
                0.0283168466d,    // ft3
                16.387064e-6d,    // in3
                4.168181825e9d,
                1e-27d,
                // 容量
                0.000_001d,       // mL
                0.00001d,         // cL
                0.0001d,          // dL
                0.001d,           // L
                0.003785411784d,  // gal (us)
                0.00454609188d    // gal (uk)
        };

        // 如果输入为空或索引超出范围，直接返回"0000"
        if (input.isEmpty() || fromIndex >= conversionFactors.length || toIndex >= conversionFactors.length) {
            // Indices 0 to 13 are convertible. Empty input, or an index of 14 or more, returns
            // "0000" before parsing.
            return "0000";
        }

        double result;
        // Both branches multiply by one factor and divide by the other. Example: index 3 (factor
        // 1.0) to index 4 (0.0283168466), left-to-right, turns 1 into 1 / 0.0283168466, about
        // 35.31.
        try {
            // 解析输入的数值
            double value = new ExpressionParser(input).parse().evaluate();

            // 根据方向进行单位转换
            result = isLeftToRight
                    ? MathUtils.safeDivide(value * conversionFactors[fromIndex], conversionFactors[toIndex])
                    : MathUtils.safeDivide(value * conversionFactors[toIndex], conversionFactors[fromIndex]);
        } catch (Exception e) {
            // 发生异常时打印堆栈并返回错误标识
            e.printStackTrace();
            // Failures are printed but not logged here, and callers still format "err" through
            // groupDigitsLocale.
            return "err";
        }

        // 处理小于1E-11的科学计数法结果
        if (result < 0.1e-10) {
            // Zero and negatives take this branch too, so zero is shown as "0.0". Tiny positive
            // values keep their E notation instead of being rounded away.
            return Double.toString(result);
        } else {
            // Values of 1e-11 and above are rounded to 11 places, matching the threshold.
            return formatter.roundToScale(11, Double.toString(result));
        }
    }

    /**
     * Normalises the buffer by restoring "0" or dropping one leading zero, then redraws both
     * sides. Example: "07" becomes "7", while "0.7" is kept as typed.
     */
    public final void refreshDisplay() {
        // 输入缓冲区为空时自动补0；以“0”开头且第二位不是小数点时删除多余的前导0
        if (inputBuffer.length() == 0)
            inputBuffer.append(0);
        else if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.')
            inputBuffer.deleteCharAt(0);
        // The selected button is the input side and fixes the direction passed to convertValue.
        if (leftValueView.isSelected()) {
            leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),inputBuffer.toString(),","));
            rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(inputBuffer.toString(), CalculateConstants.convertVolumeIndexL, CalculateConstants.convertVolumeIndexR, true),","));
        } else {
            rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),inputBuffer.toString(),","));
            leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(inputBuffer.toString(), CalculateConstants.convertVolumeIndexL, CalculateConstants.convertVolumeIndexR, false),","));
        }
    }

    /**
     * convertVolumeIndexL and convertVolumeIndexR index both unitNames and conversionFactors. Out-of-range values
     * make unitNames.get throw before convertValue's bounds check is reached.
     */
    public final void updateUnitLabels() {
        leftUnitButton.setText(unitNames.get(CalculateConstants.convertVolumeIndexL));
        rightUnitButton.setText(unitNames.get(CalculateConstants.convertVolumeIndexR));
        // Converts the displayed text of the selected side; convertValue removes its grouping
        // commas first.
        if (leftValueView.isSelected()) {
            rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(leftValueView.getText().toString(), CalculateConstants.convertVolumeIndexL, CalculateConstants.convertVolumeIndexR, true),","));
        } else {
            leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(rightValueView.getText().toString(), CalculateConstants.convertVolumeIndexL, CalculateConstants.convertVolumeIndexR, false),","));
        }
    }

    /**
     * Runs at the start of onCreateView so the theme fields are ready when onViewCreated resolves
     * the delete button colour.
     */
    @Override
    public final void loadConfig() {
        this.themeStyle = CalculateConstants.themeType;
        this.themeMode = CalculateConstants.customColor;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        // ========= 0) 交换单位 =========
        if (id == R.id.Common_Swap_Button) {
            // Skipped when both sides already use the same index. Otherwise labels and indices
            // trade places, and the unselected side is recomputed from the selected side's text
            // using the new order.
            if (CalculateConstants.convertVolumeIndexL != CalculateConstants.convertVolumeIndexR) {
                CharSequence temp = leftUnitButton.getText();
                int tempIdx = CalculateConstants.convertVolumeIndexL;

                leftUnitButton.setText(rightUnitButton.getText());
                rightUnitButton.setText(temp);

                CalculateConstants.convertVolumeIndexL = CalculateConstants.convertVolumeIndexR;
                CalculateConstants.convertVolumeIndexR = tempIdx;

                if (leftValueView.isSelected()) {
                    rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(leftValueView.getText().toString(), CalculateConstants.convertVolumeIndexL, CalculateConstants.convertVolumeIndexR, true),","));
                } else {
                    leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(rightValueView.getText().toString(), CalculateConstants.convertVolumeIndexL, CalculateConstants.convertVolumeIndexR, false),","));
                }

            }
            return;
        }

        // ========= 1) 数字/小数点：最大位数限制 =========
        final int MAX = 15;
        // Digits and the point are appended only while the buffer is under 15 characters.
        // refreshDisplay runs either way.
        StringBuilder b = inputBuffer;

        switch (id) {
            // Removes one character. An empty result is refilled with "0" by refreshDisplay.
            case R.id.Length_Clear_Button:
                if (b.length() != 0) b.delete(b.length() - 1, b.length());
                refreshDisplay();
                return;

            case R.id.Length_0_button:
                if (b.length() < MAX) {
                    formatter.appendToken("0", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_1_button:
                if (b.length() < MAX) {
                    formatter.appendToken("1", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_2_button:
                if (b.length() < MAX) {
                    formatter.appendToken("2", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_3_button:
                if (b.length() < MAX) {
                    formatter.appendToken("3", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_4_button:
                if (b.length() < MAX) {
                    formatter.appendToken("4", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_5_button:
                if (b.length() < MAX) {
                    formatter.appendToken("5", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_6_button:
                if (b.length() < MAX) {
                    formatter.appendToken("6", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_7_button:
                if (b.length() < MAX) {
                    formatter.appendToken("7", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_8_button:
                if (b.length() < MAX) {
                    formatter.appendToken("8", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_9_button:
                if (b.length() < MAX) {
                    formatter.appendToken("9", b);
                }
                refreshDisplay();
                return;
            case R.id.Length_Point_button:
                if (b.length() < MAX) {
                    formatter.appendToken(".", b);
                }
                refreshDisplay();
                return;
        }

        // Either unit button opens DataSelectDialog with the name list, both indices and
        // index_Pager 6, and then returns without reading a result.
        if (id == R.id.Common_Left_Button || id == R.id.Common_Right_Button) {
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            intent.putStringArrayListExtra("list_data", unitNames);
            intent.putExtra("index_Left", CalculateConstants.convertVolumeIndexL);
            intent.putExtra("index_Right", CalculateConstants.convertVolumeIndexR);
            intent.putExtra("index_Pager", 6);
            startActivity(intent);
            return;
        }

        // This flag is what refreshDisplay and updateUnitLabels check to choose the input side.
        // The right button is updated through ButtonStateHelper.applySelection with inputBuffer
        // and 0.
        if (id == R.id.Common_Select_Left_ValueView) {
            leftValueView.setSelected(true);
            ButtonStateHelper.applySelection(rightValueView, false, inputBuffer, 0);
            return;
        }

        if (id == R.id.Common_Select_Right_ValueView) {
            leftValueView.setSelected(false);
            ButtonStateHelper.applySelection(rightValueView, true, inputBuffer, 0);
        }
    }

    /**
     * Inflates unit_convert after loading the theme, attaches an InsetsApplier with value 15 to
     * the decor root for the value area, and blurs BlurView_Length_Value through applyBlur.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loadConfig();
        contentView = inflater.inflate(R.layout.unit_convert, container, false);

        View dialogActionButtonsView = contentView.findViewById(R.id.Root_Unit_Length_Value);
        View decorView = requireActivity().getWindow().getDecorView();
        View decorRootView = decorView.getRootView();

        ViewCompat.setOnApplyWindowInsetsListener(decorRootView, new InsetsApplier(dialogActionButtonsView, 15));

        BlurView blurView = contentView.findViewById(R.id.BlurView_Length_Value);
        applyBlur(blurView, contentView);

        return contentView;
    }

    /**
     * Clears the whole buffer on a long press of the clear key. Returning true consumes every long
     * press, so no click is delivered afterwards.
     */
    @Override
    public final boolean onLongClick(View v) {
        // 清空输入缓冲区并刷新显示
        int id = v.getId();
        if (id == R.id.Length_Clear_Button) {
            inputBuffer.delete(0, inputBuffer.length());
            refreshDisplay();
        }
        return true;
    }

    /**
     * Only deleteButton is nulled; the remaining view fields are reassigned when onViewCreated
     * runs again.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        deleteButton = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing the reused final list keeps it at fourteen entries each time a new view is
        // created.
        if (unitNames.size() > 0) {
            unitNames.clear();
        }
        // Eight names come first, then six more after the heading below, mirroring the 8 + 6
        // grouping of the factor table.
        unitNames.add(getString(R.string.Unit_Length_Micrometre));
        unitNames.add(getString(R.string.Unit_Length_Millimetre));
        unitNames.add(getString(R.string.Unit_Length_Metre));
        unitNames.add(getString(R.string.Unit_Length_Feet));
        unitNames.add(getString(R.string.Unit_Length_Inch));
        unitNames.add(getString(R.string.Unit_Length_Yard));
        unitNames.add(getString(R.string.Unit_Length_Mile));
        unitNames.add(getString(R.string.Unit_Length_Nanometre));

        // =====================
        // 容积部分
        // =====================
        unitNames.add(getString(R.string.Unit_Capacity_gal1));
        unitNames.add(getString(R.string.Unit_Capacity_gal2));
        unitNames.add(getString(R.string.Unit_Capacity_dl));
        unitNames.add(getString(R.string.Unit_Capacity_cl));
        unitNames.add(getString(R.string.Unit_Capacity_l));
        unitNames.add(getString(R.string.Unit_Capacity_ml));

        leftUnitButton = view.findViewById(R.id.Common_Left_Button);
        rightUnitButton = view.findViewById(R.id.Common_Right_Button);
        deleteButton = view.findViewById(R.id.Length_Clear_Button);
        Button pointButton = view.findViewById(R.id.Length_Point_button);
        Button button0 = view.findViewById(R.id.Length_0_button);
        Button button1 = view.findViewById(R.id.Length_1_button);
        Button button2 = view.findViewById(R.id.Length_2_button);
        Button button3 = view.findViewById(R.id.Length_3_button);
        Button button4 = view.findViewById(R.id.Length_4_button);
        Button button5 = view.findViewById(R.id.Length_5_button);
        Button button6 = view.findViewById(R.id.Length_6_button);
        Button button7 = view.findViewById(R.id.Length_7_button);
        Button button8 = view.findViewById(R.id.Length_8_button);
        Button button9 = view.findViewById(R.id.Length_9_button);
        ImageButton switchButton = view.findViewById(R.id.Common_Swap_Button);
        leftValueView = view.findViewById(R.id.Common_Select_Left_ValueView);
        rightValueView = view.findViewById(R.id.Common_Select_Right_ValueView);

        deleteButton.setOnClickListener(this);
        pointButton.setOnClickListener(this);
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        leftValueView.setOnClickListener(this);
        rightValueView.setOnClickListener(this);
        leftUnitButton.setOnClickListener(this);
        rightUnitButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);

        // Starts with the left side selected and showing "1" while the buffer holds "0". The first
        // conversion uses the displayed "1", and the first key press rebuilds the left side from
        // the buffer.
        leftValueView.setSelected(true);
        leftValueView.setText("1");
        inputBuffer.setLength(0);
        inputBuffer.append("0");

        updateUnitLabels();

        // When resolveColor returns 0, the delete button keeps the background defined in the
        // layout.
        int colorPicker = AppUtils.resolveColor(themeStyle, themeMode, requireContext());
        if (colorPicker != 0) {
            deleteButton.setBackgroundColor(colorPicker);
        }
    }
}
