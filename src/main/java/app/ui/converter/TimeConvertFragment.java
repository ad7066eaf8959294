/*
 * Implements a two-sided time converter screen. Digit and point keys build a numeric string in
 * inputBuffer, and refreshDisplay shows it on whichever value button is selected while
 * convertValue fills the other side. The left and right units are the shared static indices
 * CalculateConstants.intSettingP and intSettingQ, which index both unitNames and the seconds-based
 * factor table, so the two orders must stay aligned. onCreateView runs loadConfig and inflates the
 * layout. onViewCreated then wires every listener, fills unitNames and draws the first labels. The
 * unit buttons pass the list and both indices to DataSelectDialog.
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
import app.logging.Logger2;
import app.util.ButtonStateHelper;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

public class TimeConvertFragment extends CalcBaseFragment {
    /**
     * Raw text typed for the selected side, without grouping commas. refreshDisplay keeps it
     * non-empty by restoring "0", and the digit keys stop appending once it reaches 15 characters.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public ImageButton deleteButton;
    public Button leftValueView;
    public Button rightValueView;
    public Button leftUnitButton;
    public Button rightUnitButton;
    /**
     * Filled in onViewCreated from year down to picosecond, the same order as conversionFactors,
     * so one index is valid for both.
     */
    public final ArrayList<String> unitNames = new ArrayList<>();
    public View contentView;
    /**
     * themeStyle and themeMode are copied in by loadConfig and only used to resolve the delete
     * button colour in onViewCreated.
     */
    public int themeStyle;
    public int themeMode;
    /**
     * Shared helper for appending key tokens to inputBuffer and for rounding conversion results to
     * 11 places.
     */
    public final ExpressionCalc formatter = new ExpressionCalc();

    /**
     * Both directions scale through seconds. Callers always pass the left index then the right
     * index and pick the direction with isLeftToRight: true reads input in fromIndex units, false
     * reads it in toIndex units. Example: fromIndex 4 (hour), toIndex 5 (minute); left-to-right
     * with "2" gives 2 * 3600 / 60 = 120, and right-to-left with "120" gives 120 * 60 / 3600 = 2.
     */
    public final String convertValue(String input, int fromIndex, int toIndex, boolean isLeftToRight) {
        // 去除千位分隔符（如逗号），避免影响数值解析
        input = input.replaceAll(",", "");

        // 定义单位对应的转换系数（以秒为基准）
        double[] conversionFactors = new double[]{
                365 * 24 * 3600, // 年
                30 * 24 * 3600, // 月
                7 * 24 * 3600,  // 周
                24 * 3600,      // 天
                3600,           // 小时
                60,             // 分钟
                1,              // 秒
                0.001,          // 毫秒
                0.000001,       // 微秒
                0.000000001,    // 纳秒
                0.000_000_000_001    // 皮秒
        };

        // 如果输入为空或索引超出范围，直接返回"0000"
        if (input.isEmpty() || fromIndex >= conversionFactors.length || toIndex >= conversionFactors.length) {
            // An empty string, or an index of 11 or more, returns the literal "0000" without any
            // parsing.
            return "0000";
        }

        double result;
        // Any exception from parsing or evaluating is caught here, logged through Logger2, and
        // returned as "err". Callers pass that string to groupDigitsLocale the same way as a
        // number.
        try {
            // 解析输入的数值
            double value = new ExpressionParser(input).parse().evaluate();

            // 根据方向进行单位转换
            result = isLeftToRight
                    ? value * conversionFactors[fromIndex] / conversionFactors[toIndex]
                    : value * conversionFactors[toIndex] / conversionFactors[fromIndex];
        } catch (Exception e) {
            // 发生异常时打印堆栈并返回错误标识
            e.printStackTrace();
            Logger2.tag("TimeConvert出现计算错误").log("convertTime_ERR");
            return "err";
        }

        // 处理小于1E-11的科学计数法结果
        if (result < 0.1e-10) {
            // Zero and negatives also land here, so zero comes back as "0.0". Double.toString uses
            // E notation below 1e-3; for example, 1 picosecond to years is 1e-12 / 31,536,000,
            // about 3.17E-20, a value that rounding to 11 places would lose.
            Logger2.tag("TimeConvert计算结果1").log(Double.toString(result));
            return Double.toString(result);
        } else {
            Logger2.tag("TimeConvert计算结果2").log(Double.toString(result));
            // The scale 11 matches the 1e-11 threshold above, so a result that reaches this branch
            // keeps at least one significant digit.
            return formatter.roundToScale(11, Double.toString(result));
        }
    }

    /**
     * Normalises the buffer and then redraws both value buttons. The trim drops only one leading
     * zero per call, so "05" becomes "5" while "0.5" stays as typed.
     */
    public final void refreshDisplay() {
        // 输入缓冲区为空时自动补0；以“0”开头且第二位不是小数点时删除多余的前导0
        if (inputBuffer.length() == 0)
            inputBuffer.append(0);
        else if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.')
            inputBuffer.deleteCharAt(0);
        // Whichever side is selected is the input side, and the conversion direction follows it.
        if (leftValueView.isSelected()) {
            leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),inputBuffer.toString(),","));
            rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(inputBuffer.toString(), CalculateConstants.intSettingP, CalculateConstants.intSettingQ, true),","));
        } else {
            rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),inputBuffer.toString(),","));
            leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(inputBuffer.toString(), CalculateConstants.intSettingP, CalculateConstants.intSettingQ, false),","));
        }
    }

    /**
     * Recomputes the unselected side from the text already displayed on the selected side, not
     * from inputBuffer. That text may contain grouping commas, which convertValue strips before
     * parsing.
     */
    public final void updateUnitLabels() {
        leftUnitButton.setText(unitNames.get(CalculateConstants.intSettingP));
        rightUnitButton.setText(unitNames.get(CalculateConstants.intSettingQ));
        if (leftValueView.isSelected()) {
            rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(leftValueView.getText().toString(), CalculateConstants.intSettingP, CalculateConstants.intSettingQ, true),","));
        } else {
            leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(rightValueView.getText().toString(), CalculateConstants.intSettingP, CalculateConstants.intSettingQ, false),","));
        }
    }

    @Override
    public final void loadConfig() {
        this.themeStyle = CalculateConstants.themeType;
        this.themeMode = CalculateConstants.customColor;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        // ========= 0) 交换单位 =========
        if (id == R.id.Time_Swap_Button) {
            // Swapping equal units would change nothing, so the whole block is skipped. Otherwise
            // the labels and shared indices trade places and the other side is recomputed.
            // Example: with 2 on the left and hour→minute, the swap becomes minute→hour and the
            // right side shows 2 * 60 / 3600, about 0.0333.
            if (CalculateConstants.intSettingP != CalculateConstants.intSettingQ) {
                CharSequence temp = leftUnitButton.getText();
                int tempIdx = CalculateConstants.intSettingP;

                leftUnitButton.setText(rightUnitButton.getText());
                rightUnitButton.setText(temp);

                CalculateConstants.intSettingP = CalculateConstants.intSettingQ;
                CalculateConstants.intSettingQ = tempIdx;

                if (leftValueView.isSelected()) {
                    rightValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(leftValueView.getText().toString(), CalculateConstants.intSettingP, CalculateConstants.intSettingQ, true),","));
                } else {
                    leftValueView.setText(ExpressionCalc.groupDigitsLocale(getContext(),convertValue(rightValueView.getText().toString(), CalculateConstants.intSettingP, CalculateConstants.intSettingQ, false),","));
                }

            }
            return;
        }

        // ========= 1) 数字/小数点：最大位数限制 =========
        final int MAX = 15;
        // Digit and point keys append only while the buffer is shorter than 15 characters, yet
        // every key still calls refreshDisplay so both sides are redrawn.
        StringBuilder b = inputBuffer;

        switch (id) {
            // A single click removes just the last character. If that empties the buffer,
            // refreshDisplay refills it with "0", so the display never goes blank.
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

        // Both unit buttons open the same DataSelectDialog with the name list, both current
        // indices and the fixed index_Pager value 8. No result is read back in this method.
        if (id == R.id.Time_Left_Button || id == R.id.Time_Right_Button) {
            Intent intent = new Intent(getActivity(), DataSelectDialog.class);
            intent.putStringArrayListExtra("list_data", unitNames);
            intent.putExtra("index_Left", CalculateConstants.intSettingP);
            intent.putExtra("index_Right", CalculateConstants.intSettingQ);
            intent.putExtra("index_Pager", 8);
            startActivity(intent);
            return;
        }

        // Selection decides which side refreshDisplay and updateUnitLabels treat as input. The
        // left state is set directly, while the right button goes through
        // ButtonStateHelper.applySelection along with inputBuffer and 0.
        if (id == R.id.Time_Select_Left_ValueView) {
            leftValueView.setSelected(true);
            ButtonStateHelper.applySelection(rightValueView, false,inputBuffer, 0);
            return;
        }

        if (id == R.id.Time_Select_Right_ValueView) {
            leftValueView.setSelected(false);
            ButtonStateHelper.applySelection(rightValueView, true,inputBuffer, 0);
        }
    }

    /**
     * Builds the view: the theme is loaded first, an InsetsApplier with value 14 is attached to
     * the decor root for the value area, and the BlurView and root view go to applyBlur.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loadConfig();
        contentView = inflater.inflate(R.layout.time_convert, container, false);

        View dialogActionButtonsView = contentView.findViewById(R.id.Root_Unit_Length_Value);
        View decorView = requireActivity().getWindow().getDecorView();
        View decorRootView = decorView.getRootView();

        ViewCompat.setOnApplyWindowInsetsListener(decorRootView, new InsetsApplier(dialogActionButtonsView, 14));

        BlurView blurView = contentView.findViewById(R.id.BlurView_Time_Value);
        applyBlur(blurView, contentView);

        return contentView;
    }

    /**
     * Long-pressing the clear key empties the whole buffer, and refreshDisplay puts back "0".
     * Returning true for every view consumes the long press, so no click follows it.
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
     * Only deleteButton is released here; the other view fields keep their references until
     * onViewCreated assigns them again.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        deleteButton = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is final and the fragment instance can outlive its view. Clearing it first
        // stops a recreated view from appending a second set of eleven names.
        if (unitNames.size() > 0) {
            unitNames.clear();
        }
        unitNames.add(getString(R.string.Unit_Time_Year));
        unitNames.add(getString(R.string.Unit_Time_Month));
        unitNames.add(getString(R.string.Unit_Time_Week));
        unitNames.add(getString(R.string.Unit_Time_Day));
        unitNames.add(getString(R.string.Unit_Time_Hour));
        unitNames.add(getString(R.string.Unit_Time_Minute));
        unitNames.add(getString(R.string.Unit_Time_Second));
        unitNames.add(getString(R.string.Unit_Time_Millisecond));
        unitNames.add(getString(R.string.Unit_Time_Microsecond));
        unitNames.add(getString(R.string.Unit_Time_Nanosecond));
        unitNames.add(getString(R.string.Unit_Time_Picosecond));

        leftUnitButton = view.findViewById(R.id.Time_Left_Button);
        rightUnitButton = view.findViewById(R.id.Time_Right_Button);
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
        ImageButton switchButton = view.findViewById(R.id.Time_Swap_Button);
        leftValueView = view.findViewById(R.id.Time_Select_Left_ValueView);
        rightValueView = view.findViewById(R.id.Time_Select_Right_ValueView);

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

        // Starts with the left side selected and showing "1" while the buffer holds "0".
        // updateUnitLabels converts the displayed "1", and the next key press rebuilds the left
        // side from the buffer.
        leftValueView.setSelected(true);
        leftValueView.setText("1");
        inputBuffer.setLength(0);
        inputBuffer.append("0");

        updateUnitLabels();

        // A colour of 0 leaves the layout's own background on the delete button.
        int colorPicker = AppUtils.resolveColor(themeStyle, themeMode,requireContext());
        if (colorPicker != 0) {
            deleteButton.setBackgroundColor(colorPicker);
        }
    }
}
