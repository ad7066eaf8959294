/*
 * Shows a two-field speed converter. Digit keys edit a text buffer for whichever result button is
 * selected. Each edit re-parses that buffer, converts it through a table of per-unit factors and
 * writes the grouped result into the other button. The chosen units are two indices kept in
 * CalculateConstants; the swap key exchanges them, and they label both unit buttons through
 * unitNames. onCreateView loads theme settings and inflates the layout before onViewCreated binds
 * the keys and sets defaults. updateDisplay, refreshUnitLabels and the swap branch all call
 * convertSpeed, taking the direction from the primary button's selected state.
 */
package app.ui.converter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.view.ViewCompat;

import math.MathUtils;
import app.layout.AppUtils;
import widgets.InsetsApplier;
import app.storage.ExpressionCalc;
import app.util.ButtonStateHelper;
import expression.ExpressionParser;
import app.logging.Logger2;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import java.util.ArrayList;

/**
 * Speed converter page. The left and right units are the indices CalculateConstants.convertSpeedIndexL
 * and convertSpeedIndexR, and those globals are changed in place by the swap key. Input goes into
 * whichever result button is selected, and the other button always shows the converted value.
 */
public class SpeedFragment extends CalcBaseFragment {

    // 数据
    public final ExpressionCalc numberFormatter = new ExpressionCalc();
    /**
     * Raw typed text for the selected result button, kept without grouping commas; updateDisplay
     * writes "0" back whenever it becomes empty, so it is non-empty after every key.
     */
    public final StringBuilder inputBuffer = new StringBuilder(); // 输入缓存
    /**
     * Unit labels in index order; position i must name the same unit as FACTOR[i] in convertSpeed,
     * because both are looked up with the same CalculateConstants indices.
     */
    public final ArrayList<String> unitNames = new ArrayList<>(); // 单位

    // 控件
    public View rootView;
    public ImageButton deleteButton; // 删除键
    public Button primaryButton; // 主显示
    public Button secondaryButton; // 副显示
    public Button leftUnitButton; // 左侧单位
    public Button rightUnitButton; // 右侧单位

    /**
     * Filled by loadConfig from CalculateConstants before the layout is built, then passed to
     * AppUtils.resolveColor to pick the delete key's background.
     */
    public int colorIndex, colorStyle; //颜色索引

    //------------------------------VIEW----------------------------------------------------------------------------------------------------------------------------------------------

    //设置与安卓组件绑定关系 初始化计算器 (onViewCreated是在onCreateView之后的)
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //绑定
        if (unitNames.size() > 0) {
            // The same fragment instance can receive onViewCreated again for a new view, so the
            // old labels are dropped first; otherwise the list passed to the selection dialog
            // would gain eight more entries each time.
            unitNames.clear();
        }
        // Eight labels are added, one per FACTOR entry, so valid unit indices are 0 to 7.
        unitNames.add(getString(R.string.speed_conversion_item_0));
        unitNames.add(getString(R.string.speed_conversion_item_1));
        unitNames.add(getString(R.string.speed_conversion_item_2));
        unitNames.add(getString(R.string.speed_conversion_item_3));
        unitNames.add(getString(R.string.speed_conversion_item_4));
        unitNames.add(getString(R.string.speed_conversion_item_5));
        unitNames.add(getString(R.string.speed_conversion_item_6));
        unitNames.add(getString(R.string.speed_conversion_item_7));

        // 获取 组件引用.
        leftUnitButton = view.findViewById(R.id.btn_unit_left);
        rightUnitButton = view.findViewById(R.id.btn_unit_right);
        primaryButton = view.findViewById(R.id.btn_result_primary);
        secondaryButton = view.findViewById(R.id.btn_result_secondary);
        deleteButton = view.findViewById(R.id.btn_delete);
        Button btn_decimalPoint = view.findViewById(R.id.btn_decimal_point);
        Button btn_num0 = view.findViewById(R.id.btn_num_0);
        Button btn_num1 = view.findViewById(R.id.btn_num_1);
        Button btn_num2 = view.findViewById(R.id.btn_num_2);
        Button btn_num3 = view.findViewById(R.id.btn_num_3);
        Button btn_num4 = view.findViewById(R.id.btn_num_4);
        Button btn_num5 = view.findViewById(R.id.btn_num_5);
        Button btn_num6 = view.findViewById(R.id.btn_num_6);
        Button btn_num7 = view.findViewById(R.id.btn_num_7);
        Button btn_num8 = view.findViewById(R.id.btn_num_8);
        Button btn_num9 = view.findViewById(R.id.btn_num_9);
        ImageButton swapButton = view.findViewById(R.id.btn_swap);

        // 关联 点击事件和长按事件的监听器.
        deleteButton.setOnClickListener(this);
        btn_decimalPoint.setOnClickListener(this);
        btn_num0.setOnClickListener(this);
        btn_num1.setOnClickListener(this);
        btn_num2.setOnClickListener(this);
        btn_num3.setOnClickListener(this);
        btn_num4.setOnClickListener(this);
        btn_num5.setOnClickListener(this);
        btn_num6.setOnClickListener(this);
        btn_num7.setOnClickListener(this);
        btn_num8.setOnClickListener(this);
        btn_num9.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        leftUnitButton.setOnClickListener(this);
        rightUnitButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);

        // 设置默认值
        primaryButton.setSelected(true);
        primaryButton.setText("1");
        // The buffer starts at "0" while the display shows "1", so typed input builds on zero
        // rather than on the shown 1.
        inputBuffer.setLength(0);
        inputBuffer.append("0");
        // Writes both unit labels and converts the shown "1" into the secondary button; it must
        // run after the buttons are found and unitNames is filled, since it reads both.
        refreshUnitLabels();

        // A resolved color of 0 is treated as no override, and the delete key then keeps the
        // background from the layout.
        int coverColor = AppUtils.resolveColor(colorIndex, colorStyle, requireContext());
        if (coverColor == 0)
            return;
        deleteButton.setBackgroundColor(coverColor);
    }


    //onCreateView返回view
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载数据
        loadConfig();
        // 加载视图
        rootView = inflater.inflate(R.layout.fragment_convert_02, container, false);
        // loadConfig has already run at this point, so colorIndex and colorStyle are set before
        // onViewCreated uses them.
        View mainContainer = rootView.findViewById(R.id.converter_page_02);
        View decorView = requireActivity().getWindow().getDecorView();
        View rootRoot = decorView.getRootView();
        // 添加监听
        InsetsApplier insetsApplier = new InsetsApplier(mainContainer, 12);
        // The insets listener goes on the window's root view rather than on this fragment's view,
        // and the InsetsApplier is given the container it adjusts.
        ViewCompat.setOnApplyWindowInsetsListener(rootRoot, insetsApplier);
        // 处理背景模糊
        applyBlur(rootView.findViewById(R.id.blur_sub_bg_02), rootView);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the delete key reference is cleared; the other view fields keep the old views until
        // the next onViewCreated assigns new ones.
        deleteButton = null;
    }

    // ------------------------------事件处理----------------------------------------------------------------------------------------------------------------------------------------------

    // 按键监听.
    @Override
    public final void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_decimal_point) {
            // Input is capped at 15 characters. At the cap the key is ignored, but updateDisplay
            // still runs and redraws from the unchanged buffer.
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken(".", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_0) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("0", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_1) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("1", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_2) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("2", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_3) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("3", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_4) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("4", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_5) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("5", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_6) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("6", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_7) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("7", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_8) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("8", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_num_9) {
            if (inputBuffer.length() < 15)
                numberFormatter.appendToken("9", inputBuffer);
            updateDisplay();
        } else if (vId == R.id.btn_delete) {
            // Backspace removes the last character. If that empties the buffer, updateDisplay
            // writes "0" back, so deleting the only digit "7" leaves "0".
            if (inputBuffer.length() != 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
            updateDisplay();
        } else if (vId == R.id.btn_result_primary) {
            // primaryButton's selected state is the only direction flag: updateDisplay, the swap
            // branch and refreshUnitLabels all read isSelected() to decide which side holds the
            // input.
            primaryButton.setSelected(true);
            ButtonStateHelper.updateSelection(secondaryButton, false, inputBuffer, 0);
        } else if (vId == R.id.btn_result_secondary) {
            primaryButton.setSelected(false);
            ButtonStateHelper.updateSelection(secondaryButton, true, inputBuffer, 0);
        } else if (vId == R.id.btn_swap) {
            // With both sides on the same unit there is nothing to exchange, so labels, indices
            // and values stay untouched.
            if (CalculateConstants.convertSpeedIndexL == CalculateConstants.convertSpeedIndexR)
                return;
            CharSequence temp = leftUnitButton.getText();
            final int inttemp = CalculateConstants.convertSpeedIndexL;
            //单位切换
            leftUnitButton.setText(rightUnitButton.getText());
            rightUnitButton.setText(temp);
            // The swapped indices are written back to CalculateConstants, so later conversions and
            // refreshUnitLabels see the new order.
            CalculateConstants.convertSpeedIndexL = CalculateConstants.convertSpeedIndexR;
            CalculateConstants.convertSpeedIndexR = inttemp;
            //换位
            if (primaryButton.isSelected()) {
                String sortTemp1 = convertSpeed(primaryButton.getText().toString(), CalculateConstants.convertSpeedIndexL, CalculateConstants.convertSpeedIndexR, true);
                secondaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), sortTemp1, ","));
            } else {
                String sortTemp1 = convertSpeed(secondaryButton.getText().toString(), CalculateConstants.convertSpeedIndexL, CalculateConstants.convertSpeedIndexR, false);
                primaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), sortTemp1, ","));
            }

        } else if (vId == R.id.btn_unit_left || vId == R.id.btn_unit_right) {
            //  存入Intent 传递 unitNames 和 单位索引.
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            // The full label list and both current indices go to DataSelectDialog. index_Pager 1
            // marks this page; the temperature page sends 2.
            intent.putStringArrayListExtra("list_data", unitNames);
            intent.putExtra("index_Left", CalculateConstants.convertSpeedIndexL);
            intent.putExtra("index_Right", CalculateConstants.convertSpeedIndexR);
            intent.putExtra("index_Pager", 1);
            startActivity(intent);
        }
    }

    // 长按功能.
    @Override
    public final boolean onLongClick(View v) {
        // 长按删除,回到初始状态.
        if (v.getId() == R.id.btn_delete) {
            // Clearing leaves an empty buffer, which updateDisplay turns back into "0" and
            // converts.
            inputBuffer.delete(0, inputBuffer.length());
            updateDisplay();
        }
        // Returning true consumes the long press, so Android does not also deliver a click to the
        // delete key.
        return true;
    }

    // ==============================
    // 基础方法.
    // ==============================
    //计算公式
    public final String convertSpeed(String Value, int index_B, int index_C, boolean booP) {
        // Grouping commas are stripped before parsing, so a displayed "1,000" is read as 1000.
        String sourceSpeed = Value.replaceAll(",", "");
        //定义单位
        final double[] FACTOR = {
                1, 1000.0, 0.27777778, 0.0254,
                0.44704, 0.51444444, 340.3, 299792458.0
        };
        // Each FACTOR entry is a unit's size relative to index 0, whose factor is 1. A value is
        // multiplied by its own unit's factor and divided by the target's: 2 with index_B 1 and
        // index_C 0 in the primary direction gives 2 * 1000.0 / 1 = 2000.0.
        Logger2.tag("SpeedConvert左右单位").log(index_B + "," + index_C);
        //边界保护
        if (sourceSpeed.isEmpty() || index_B >= FACTOR.length || index_C >= FACTOR.length) {
            // An empty value, or an index past the table's end, returns the literal "0000".
            // Indices below zero pass this check, make the array access inside the try block
            // throw, and come back as "err".
            return "0000";
        }
        //执行计算
        double resultSpeed;
        try {
            // The text is evaluated with ExpressionParser rather than read as a plain number; any
            // parse or evaluation exception is caught below and yields "err".
            double parsetemp = new ExpressionParser(sourceSpeed).parse().evaluate();
            // booP true means the value is in the left unit index_B and converts to index_C. With
            // false, the value is in the right unit and the factors swap roles: 2000 with index_C
            // 0 and index_B 1 gives 2000 * 1 / 1000.0 = 2.0.
            if (booP) {
                resultSpeed = MathUtils.safeDivide(parsetemp * FACTOR[index_B], FACTOR[index_C]);
            } else {
                resultSpeed = MathUtils.safeDivide(parsetemp * FACTOR[index_C], FACTOR[index_B]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.tag("SpeedConvert出现计算错误").log("convertSpeed_ERR");
            return "err";
        }
        // Results below 1e-11, including zero and any negative, skip rounding and return
        // Double.toString directly, so input 0 shows "0.0". Larger results go through roundToScale
        // with 11 as the scale.
        if (resultSpeed < 0.00000000001) {
            Logger2.tag("SpeedConvert计算结果1").log(Double.toString(resultSpeed));
            return Double.toString(resultSpeed);
        } else {
            Logger2.tag("SpeedConvert计算结果2").log(Double.toString(resultSpeed));
            String resultSpeed2 = Double.toString(resultSpeed);
            return numberFormatter.roundToScale(11, resultSpeed2);
        }
    }

    // 输入显示.
    public final void updateDisplay() {
        // 主按钮选中,输入在主按钮.
        if (inputBuffer.length() == 0) {
            // An empty buffer becomes "0". Otherwise a single leading zero not followed by a point
            // is dropped, so "05" becomes "5" while "0.5" stays. One removal per call suffices
            // because this runs after every keystroke.
            inputBuffer.append(0);
        } else if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.') {
            // 长度大于 1, 第一位为 0, 第二位不是 . , 则删除第 1 位.
            inputBuffer.delete(0, 1);
        }
        // Both the typed text and the result pass through groupDigitsLocale with "," before
        // display; convertSpeed removes those commas again whenever displayed text is read back.
        if (primaryButton.isSelected()) {
            primaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
            String resultTemp = convertSpeed(inputBuffer.toString(), CalculateConstants.convertSpeedIndexL, CalculateConstants.convertSpeedIndexR, true);
            String sortTemp2 = ExpressionCalc.groupDigitsLocale(getContext(), resultTemp, ",");
            secondaryButton.setText(sortTemp2);
        } else {
            secondaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
            String resultTemp = convertSpeed(inputBuffer.toString(), CalculateConstants.convertSpeedIndexL, CalculateConstants.convertSpeedIndexR, false);
            String sortTemp2 = ExpressionCalc.groupDigitsLocale(getContext(), resultTemp, ",");
            primaryButton.setText(sortTemp2);
        }
    }

    // 切换单位时,需要重新计算转换结果.
    public final void refreshUnitLabels() {
        // Labels come from unitNames through the shared indices, so an index of 8 or more throws
        // in ArrayList.get here, before convertSpeed's own bounds check is reached.
        leftUnitButton.setText(unitNames.get(CalculateConstants.convertSpeedIndexL));
        rightUnitButton.setText(unitNames.get(CalculateConstants.convertSpeedIndexR));
        // 计算.
        if (primaryButton.isSelected()) {
            String sortTemp3 = convertSpeed(primaryButton.getText().toString(), CalculateConstants.convertSpeedIndexL, CalculateConstants.convertSpeedIndexR, true);
            secondaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), sortTemp3, ","));
        } else {
            String sortTemp4 = convertSpeed(secondaryButton.getText().toString(), CalculateConstants.convertSpeedIndexL, CalculateConstants.convertSpeedIndexR, false);
            primaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), sortTemp4, ","));
        }
    }


    @Override
    public final void loadConfig() {
        //加载颜色索引
        colorIndex = CalculateConstants.themeType;
        // Copies the theme settings; onCreateView calls this before inflating, so the values exist
        // when onViewCreated resolves the delete key color.
        colorStyle = CalculateConstants.customColor;
    }
}
