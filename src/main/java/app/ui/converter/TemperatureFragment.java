/*
 * Shows a two-field temperature converter. It edits a raw text buffer for the selected result
 * button and writes the converted value into the other one. Conversion always passes through
 * Celsius: toCelsius turns the input unit's value into Celsius, and fromCelsius turns that into
 * the output unit. Both units are indices 0 to 3 held in CalculateConstants. Besides digits,
 * decimal point and delete, a sign key toggles a leading minus on the buffer. Every edit calls
 * updateDisplay, which normalizes the buffer and calls convertTemp in the direction set by the
 * primary button's selected state.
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
 * Temperature converter page. The left and right unit indices are CalculateConstants.convertTempIndexL
 * and convertTempIndexR. Unlike the speed page, it has a sign key, because temperatures can be negative.
 */
public class TemperatureFragment extends CalcBaseFragment {

    // 数据
    public final ExpressionCalc numberFormatter = new ExpressionCalc();
    /**
     * Raw text typed into the selected button, without grouping commas. It may carry a leading "-"
     * from the sign key.
     */
    public final StringBuilder inputBuffer = new StringBuilder(); // 输入缓存
    /**
     * Four labels whose positions match the indices that toCelsius and fromCelsius accept.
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
     * Set by loadConfig before inflation and resolved into the delete key's background color in
     * onViewCreated.
     */
    public int colorIndex, colorStyle; //颜色索引

    //------------------------------VIEW----------------------------------------------------------------------------------------------------------------------------------------------

    // 加载完成后和视图关联.
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定数据
        if (unitNames.size() > 0) {
            // Cleared first because onViewCreated can run again on the same instance; otherwise
            // the labels would be appended a second time.
            unitNames.clear();
        }

        // Only indices 0 to 3 get labels here, matching the four non-default cases in each
        // conversion switch.
        unitNames.add(getString(R.string.temperature_conversion_item_0));
        unitNames.add(getString(R.string.temperature_conversion_item_1));
        unitNames.add(getString(R.string.temperature_conversion_item_2));
        unitNames.add(getString(R.string.temperature_conversion_item_3));
        //  获取 组件引用.
        leftUnitButton = view.findViewById(R.id.btn_unit_left);
        rightUnitButton = view.findViewById(R.id.btn_unit_right);
        deleteButton = view.findViewById(R.id.btn_delete);
        Button btnDecimalPoint = view.findViewById(R.id.btn_decimal_point);
        Button btnNum0 = view.findViewById(R.id.btn_num_0);
        Button btnNum1 = view.findViewById(R.id.btn_num_1);
        Button btnNum2 = view.findViewById(R.id.btn_num_2);
        Button btnNum3 = view.findViewById(R.id.btn_num_3);
        Button btnNum4 = view.findViewById(R.id.btn_num_4);
        Button btnNum5 = view.findViewById(R.id.btn_num_5);
        Button btnNum6 = view.findViewById(R.id.btn_num_6);
        Button btnNum7 = view.findViewById(R.id.btn_num_7);
        Button btnNum8 = view.findViewById(R.id.btn_num_8);
        Button btnNum9 = view.findViewById(R.id.btn_num_9);
        // btnFu is the sign key, handled by the btn_num_fu branch of onClick.
        Button btnFu = view.findViewById(R.id.btn_num_fu);
        Button btnSwap = view.findViewById(R.id.btn_swap);
        primaryButton = view.findViewById(R.id.btn_result_primary);
        secondaryButton = view.findViewById(R.id.btn_result_secondary);

        // 关联 点击事件和长按事件的监听器.
        deleteButton.setOnClickListener(this);
        btnDecimalPoint.setOnClickListener(this);
        btnNum0.setOnClickListener(this);
        btnNum1.setOnClickListener(this);
        btnNum2.setOnClickListener(this);
        btnNum3.setOnClickListener(this);
        btnNum4.setOnClickListener(this);
        btnNum5.setOnClickListener(this);
        btnNum6.setOnClickListener(this);
        btnNum7.setOnClickListener(this);
        btnNum8.setOnClickListener(this);
        btnNum9.setOnClickListener(this);
        btnFu.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        leftUnitButton.setOnClickListener(this);
        rightUnitButton.setOnClickListener(this);
        btnSwap.setOnClickListener(this);
        // Only the delete key has a long-click action: it clears the whole buffer.
        deleteButton.setOnLongClickListener(this);

        // 设置默认值
        primaryButton.setSelected(true);
        primaryButton.setText("1");
        inputBuffer.setLength(0);
        inputBuffer.append("0");
        // Must follow the view lookups and the label fill, since it writes both unit labels and
        // converts the shown "1" into the secondary button.
        refreshUnitLabels();

        // A color of 0 means no override, and the delete key keeps its layout background.
        int coverColor = AppUtils.resolveColor(colorIndex, colorStyle, requireContext());
        if (coverColor == 0)
            return;
        deleteButton.setBackgroundColor(coverColor);

    }


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs before inflation so colorIndex and colorStyle are ready when onViewCreated follows.
        loadConfig();
        // 加载视图
        rootView = inflater.inflate(R.layout.fragment_convert_03, container, false);
        View mainContainer = rootView.findViewById(R.id.converter_page_03);
        View decorView = requireActivity().getWindow().getDecorView();
        View rootRoot = decorView.getRootView();
        // 添加监听
        InsetsApplier insetsApplier = new InsetsApplier(mainContainer, 13);
        // The listener sits on the window's root view and adjusts mainContainer through
        // InsetsApplier.
        ViewCompat.setOnApplyWindowInsetsListener(rootRoot, insetsApplier);
        // 处理背景模糊
        applyBlur(rootView.findViewById(R.id.blur_sub_bg_03), rootView);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only deleteButton is released; the other view fields are replaced on the next
        // onViewCreated.
        deleteButton = null;
    }

    // ------------------------------事件处理----------------------------------------------------------------------------------------------------------------------------------------------

    // 按键监听.
    @Override
    public final void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_decimal_point) {
            // Digits and the point stop at 15 characters, but the display is redrawn either way.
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
            // Removes one character; deleting from "-5" leaves "-", which is kept because the
            // buffer is not empty.
            if (inputBuffer.length() != 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
            updateDisplay();
        } else if (vId == R.id.btn_result_primary) {
            // Selection decides which side is input; updateDisplay, swap and refreshUnitLabels all
            // read primaryButton.isSelected().
            primaryButton.setSelected(true);
            ButtonStateHelper.updateSelection(secondaryButton, false, inputBuffer, 0);

        } else if (vId == R.id.btn_result_secondary) {
            primaryButton.setSelected(false);
            ButtonStateHelper.updateSelection(secondaryButton, true, inputBuffer, 0);
        } else if (vId == R.id.btn_swap) {
            // Equal units leave nothing to swap, so the method returns before touching labels or
            // indices.
            if (CalculateConstants.convertTempIndexL == CalculateConstants.convertTempIndexR)
                return;
            CharSequence temp = leftUnitButton.getText();
            final int leftIndex = CalculateConstants.convertTempIndexL;
            //单位切换
            leftUnitButton.setText(rightUnitButton.getText());
            rightUnitButton.setText(temp);
            // The exchanged indices go back into CalculateConstants, which every later convertTemp
            // call reads.
            CalculateConstants.convertTempIndexL = CalculateConstants.convertTempIndexR;
            CalculateConstants.convertTempIndexR = leftIndex;
            //换位
            if (primaryButton.isSelected()) {
                String converted = convertTemp(primaryButton.getText().toString(), CalculateConstants.convertTempIndexL, CalculateConstants.convertTempIndexR, true);
                secondaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
            } else {
                String converted = convertTemp(secondaryButton.getText().toString(), CalculateConstants.convertTempIndexL, CalculateConstants.convertTempIndexR, false);
                primaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
            }
        } else if (vId == R.id.btn_num_fu) {
            // If the buffer is empty, the selected button's displayed value, with commas removed,
            // becomes the number to negate.
            if (inputBuffer.length() == 0) {
                if (primaryButton.isSelected()) {
                    inputBuffer.append(primaryButton.getText().toString().replace(",", ""));
                } else {
                    inputBuffer.append(secondaryButton.getText().toString().replace(",", ""));
                }
            }
            // 交换符号，负数时减去前缀
            if (inputBuffer.charAt(0) == '-') {
                inputBuffer.delete(0, 1);
            } else {
                inputBuffer.insert(0, '-');
            }
            updateDisplay();
        } else if (vId == R.id.btn_unit_left || vId == R.id.btn_unit_right) {

            //  存入Intent 传递 unitNames 和 单位索引.
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            // Sends the labels and both indices to DataSelectDialog, with index_Pager 2 marking
            // this page.
            intent.putStringArrayListExtra("list_data", unitNames);
            intent.putExtra("index_Left", CalculateConstants.convertTempIndexL);
            intent.putExtra("index_Right", CalculateConstants.convertTempIndexR);
            intent.putExtra("index_Pager", 2);
            startActivity(intent);
        }
    }

    // 长按功能.
    @Override
    public final boolean onLongClick(View v) {
        // 长按删除,回到初始状态.
        if (v.getId() == R.id.btn_delete) {
            inputBuffer.delete(0, inputBuffer.length());
            updateDisplay();
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    // ==============================
    // 基础方法.
    // ==============================
    //计算公式
    public static double toCelsius(double value, int fromIndex) {
        // Any input unit is mapped to Celsius: 212 from index 1 gives (212 - 32) / 1.8 = 100, and
        // 80 from index 3 gives 80 / 0.8 = 100. An unknown index returns 0 without any error.
        return switch (fromIndex) {
            case 0 -> value;
            case 1 -> (value - 32) / 1.8;
            case 2 -> value - 273.15;
            case 3 -> value / 0.8;
            default -> 0;
        };
    }
    // 目标单位: 0=摄氏度(C), 1=华氏度(F), 2=开尔文(K), 3=列氏度(Ré)
    public static double fromCelsius(double Celsius, int toIndex) {
        // Inverse of toCelsius: 100 to index 1 gives 100 * 1.8 + 32 = 212, and to index 2 gives
        // 373.15. An unknown index likewise returns 0.
        return switch (toIndex) {
            case 0 -> Celsius;
            case 1 -> Celsius * 1.8 + 32;
            case 2 -> Celsius + 273.15;
            case 3 -> Celsius * 0.8;
            default -> 0;
        };
    }

    // 转换实现.
    public final String convertTemp(String value, int fromIndex, int toIndex, boolean booP) {
        // Grouping commas from displayed text are removed before parsing, so "1,000" reads as
        // 1000.
        String sourceTemp = value.replaceAll(",", "");
        Logger2.tag("TempConvert左右单位").log(fromIndex + "," + toIndex);
        // Empty text returns the literal "0000". Indices are not range-checked here, because
        // out-of-range values reach the switch defaults and produce 0 instead of throwing.
        if (sourceTemp.isEmpty())
            return "0000";
        double resultTemp;
        try {
            // The text is evaluated by ExpressionParser; any exception from parsing or evaluating
            // makes the method return "err".
            double parsetemp = new ExpressionParser(sourceTemp).parse().evaluate();
            // booP true treats the value as fromIndex and converts it to toIndex: "-40" from index
            // 1 to index 0 gives (-40 - 32) / 1.8 = -40.0. With false, the value is in toIndex and
            // is converted back to fromIndex.
            if (booP) {
                resultTemp = fromCelsius(toCelsius(parsetemp, fromIndex), toIndex);
            } else {
                resultTemp = fromCelsius(toCelsius(parsetemp, toIndex), fromIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.tag("TempConvert出现计算错误").log("convertTemp_ERR");
            return "err";
        }
        Logger2.tag("TempConvert计算结果2").log(Double.toString(resultTemp));
        String resource = Double.toString(resultTemp);
        // Every result, including zero and negatives, is rounded with roundToScale at scale 11;
        // there is no small-value branch here.
        return numberFormatter.roundToScale(11, resource);
    }

    // 输入显示.
    public final void updateDisplay() {
        // 主按钮选中,输入在主按钮.
        if (inputBuffer.length() == 0) {
            // An empty buffer becomes "0", and a leading zero not followed by a point is dropped,
            // so "05" becomes "5". Only a zero at index 0 is checked, so with a sign prefix, as in
            // "-05", the zero stays.
            inputBuffer.append(0);
        } else if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.') {
            // 长度大于 1, 第一位为 0, 第二位不是 . , 则删除第 1 位.
            inputBuffer.delete(0, 1);
        }
        // Input and result are both grouped with "," for display, and convertTemp strips those
        // commas when displayed text is read back.
        if (primaryButton.isSelected()) {
            primaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
            String resultTemp = convertTemp(inputBuffer.toString(), CalculateConstants.convertTempIndexL, CalculateConstants.convertTempIndexR, true);
            String sortTemp2 = ExpressionCalc.groupDigitsLocale(getContext(), resultTemp, ",");
            secondaryButton.setText(sortTemp2);
        } else {
            secondaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), inputBuffer.toString(), ","));
            String resultTemp = convertTemp(inputBuffer.toString(), CalculateConstants.convertTempIndexL, CalculateConstants.convertTempIndexR, false);
            String sortTemp2 = ExpressionCalc.groupDigitsLocale(getContext(), resultTemp, ",");
            primaryButton.setText(sortTemp2);
        }
    }

    // 切换单位时,需要重新计算转换结果.
    public final void refreshUnitLabels() {
        // Labels come from unitNames by the shared indices; an index of 4 or more throws in
        // ArrayList.get.
        leftUnitButton.setText(unitNames.get(CalculateConstants.convertTempIndexL));
        rightUnitButton.setText(unitNames.get(CalculateConstants.convertTempIndexR));
        // 计算.
        if (primaryButton.isSelected()) {
            // Converts the selected button's displayed text rather than inputBuffer, so the other
            // side matches what is on screen.
            String converted = convertTemp(primaryButton.getText().toString(), CalculateConstants.convertTempIndexL, CalculateConstants.convertTempIndexR, true);
            secondaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
        } else {
            String converted = convertTemp(secondaryButton.getText().toString(), CalculateConstants.convertTempIndexL, CalculateConstants.convertTempIndexR, false);
            primaryButton.setText(ExpressionCalc.groupDigitsLocale(getContext(), converted, ","));
        }
    }


    @Override
    public final void loadConfig() {
        //加载颜色索引
        colorIndex = CalculateConstants.themeType;
        // Copies theme settings from CalculateConstants for the delete key color resolved in
        // onViewCreated.
        colorStyle = CalculateConstants.customColor;
    }

}
