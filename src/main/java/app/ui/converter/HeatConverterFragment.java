/*
 * Converts a typed number between two heat units by scaling through a table of factors to kJ.
 * Digit, point and delete keys edit the shared stringBuilder in onClick. UpdateDisplayData then
 * cleans its leading zero, shows it on whichever side button is selected, and fills the other side
 * with convert_Heat's result. The left and right unit indices are static fields of
 * CalculateConstants, so they are shared state that the swap key exchanges and that the unit
 * picker receives. onCreateView must run loadConfig and inflate the layout before onViewCreated
 * fills the unit list, binds the keys and seeds the display.
 */
package app.ui.converter;

import androidx.core.view.ViewCompat;
import app.storage.ExpressionCalc;
import widgets.InsetsApplier;
import app.logging.Logger2;
import math.MathUtils;
import expression.ExpressionParser;
import app.layout.AppUtils;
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

import static com.example.simplecalculate.data.CalculateConstants.convertHeatIndexL;
import static com.example.simplecalculate.data.CalculateConstants.convertHeatIndexR;

/**
 * 热量单位转换
 * */
public class HeatConverterFragment extends CalcBaseFragment {
    /**
     * Root view inflated in onCreateView. It is returned to the framework, which hands it back to
     * onViewCreated.
     */
    public View view; //这是最外层的View
    public Button btn_LeftType;//左侧单位
    public Button btn_RightType;//右侧单位
    /**
     * Its selected flag decides the direction of every conversion. Selected means the typed value
     * is in the left unit; otherwise it is in the right unit.
     */
    public Button btn_SelectLeft;//哪一侧被选中了

    public Button btn_SelectRight;
    /**
     * Position i holds the label for factor i of convert_Heat's table. Both have 11 entries, so a
     * unit index picks a label and a factor together.
     */
    public final ArrayList<String> list = new ArrayList<>();//将单位存储到list中
    /**
     * Holds only the raw characters typed for the selected side, with no grouping commas. The
     * buttons show a comma-grouped copy of it.
     */
    public final StringBuilder stringBuilder = new StringBuilder();//存储输入的值
    /**
     * One instance serves appendToken for key input and roundToScale for trimming results.
     */
    public final ExpressionCalc expressionCalc = new ExpressionCalc();
    public ImageButton ib_delete;

    /**
     * Returns the value typed in one unit, expressed in the other. It strips commas, evaluates the
     * text with ExpressionParser, multiplies by the source unit's factor and divides by the
     * target's. With isReverse true (left selected), the source is UnitforCurrent. Otherwise the
     * two roles swap. Example: left kcal (3), right kJ (1), input "2", isReverse true gives 2 ×
     * 4.18400063 / 1 = 8.36800126. Returns "0000" for empty text or an index past the table, and
     * "err" if parsing or evaluation throws.
     */
    public final String convert_Heat(String converter, int UnitforCurrent, int UnitforTarget, boolean isReverse) {
        int nowUnit = UnitforCurrent;
        int TargetUnit = UnitforTarget;
        // Button text arrives grouped like "1,234". The parser needs the bare digits, so every
        // comma is removed first.
        String converted = converter.replaceAll(",","");
        Logger2.tag("HeatConvert左右单位").log(UnitforCurrent+","+UnitforTarget);
        //各单位换算为kJ的系数
        double[] listHeat = {
                0.001,//J
                1,//kJ
                0.00418400063,//cal
                4.18400063,//kcal
                3600,//kWh
                3600,//kW·h
                0.0098039,//kgf·m
                1.0550559,//Btu
                0.0013557,//ft·lbf
                2684.5195392,//hp·h
                2647.7955//公制hp·h
        };
        // Only indices at or above the table length are caught here. Such an index would otherwise
        // make the array reads below throw.
        if (converted.isEmpty() || nowUnit >= listHeat.length || TargetUnit >= listHeat.length) return "0000";
        //将收到的字符串转为double
        double result_IO_temp;
        // Anything thrown by parsing, evaluation or the division is turned into the "err" string,
        // so the display shows text instead of the app crashing.
        try {
            ExpressionParser calculator = new ExpressionParser(converted);
            result_IO_temp = calculator.parse().evaluate();
            //处理参数1： 1. 对于左-----> 右转换，需要先从左侧的值取出来后 乘 List[单位index] 然后再 除 List[单位index]
            //处理参数2： 2. 对于右-----> 左转换，需要先从右侧的值取出来后 乘 List[单位index] 然后再 除 List[单位index]
            result_IO_temp = isReverse ? MathUtils.safeDivide(result_IO_temp * listHeat[nowUnit], listHeat[TargetUnit]) :
                    MathUtils.safeDivide(result_IO_temp * listHeat[TargetUnit], listHeat[nowUnit]);
        }catch (Exception e){
            e.printStackTrace();
            Logger2.tag("HeatConvert出现计算错误").log("convertHeat_ERR");
            return "err";
        }
        // Results below 1E-11 skip rounding and come back as Double.toString. An input of 0 gives
        // "0.0", and a tiny value may appear in exponent form such as "1.0E-12".
        if (result_IO_temp < 1E-11) {
            Logger2.tag("HeatConvert计算结果1").log(Double.toString(result_IO_temp));
            return Double.toString(result_IO_temp);
        } else {
            Logger2.tag("HeatConvert计算结果2").log(Double.toString(result_IO_temp));
            return expressionCalc.roundToScale(11,Double.toString(result_IO_temp));//保证显示的计算结果没有多余的0
        }
    }

    /**
     * Called after every key press. It normalises stringBuilder and then rewrites both value
     * buttons: the typed side shows the builder, and the other side shows the converted value for
     * the current indices.
     */
    public final void UpdateDisplayData() {
        /*
         * 对stringBuilder的最高位进行处理
         * */
        if (stringBuilder.length() == 0)
            stringBuilder.append(0);//默认情况 进行输入单位进行0的显示
        else if (stringBuilder.length() > 1 && stringBuilder.charAt(0) == 48 && stringBuilder.charAt(1) != 46) {

            //判断 数组的 长度是否大于1,大于1的情况下进行判断: 第一位==0 && ， 第二位 != .
        /*
        对小数点前 是否存在0，如果不需要去除多余的0，就把这个判断干掉就可以了
         */
            stringBuilder.delete(0,1);
        }
        // The direction flag passed to convert_Heat follows this branch. It is true when the left
        // side is the input and false when the right side is.
        if (btn_SelectLeft.isSelected())
        {
            btn_SelectLeft.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));

            btn_SelectRight.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Heat(stringBuilder.toString(), convertHeatIndexL, convertHeatIndexR, true), ",")//确认UnitforTarget可以从这里取出来
            );
        }
        else {
            btn_SelectRight.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));
            btn_SelectLeft.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Heat(stringBuilder.toString(), convertHeatIndexL, convertHeatIndexR, false), ",")//确认UnitforTarget可以从这里取出来
            );
        }
    }

    /**
     * 作用：用于固定单位显示和计算,固定使用一个计算表达式，统一调用
     * 注意：
     *      本部分用于切换值之后，立即调用，调用之前先设置好左右单位的索引
     *
     * */
    public final void freshUnit() {
        //对第一次初始界面的值的显示
        btn_LeftType.setText(list.get(convertHeatIndexL));
        // convertHeatIndexL and convertHeatIndexR must be valid indices into list, which is filled in
        // onViewCreated, or list.get throws. The conversion below reads the selected button's
        // text, not stringBuilder.
        btn_RightType.setText(list.get(convertHeatIndexR));
        //统一内容的操作：
        if (btn_SelectLeft.isSelected())

            //查看是从左边输入还是右边输入，应从left向右进行转换，还是从right向left进行转换
            btn_SelectRight.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Heat(btn_SelectLeft.getText().toString(), convertHeatIndexL, convertHeatIndexR, true), ",")//确认UnitforTarget可以从这里取出来
            );
        else
            btn_SelectLeft.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Heat(btn_SelectRight.getText().toString(), convertHeatIndexL, convertHeatIndexR, false), ",")//确认UnitforTarget可以从这里取出来
            );

    }

    /**
     * Theme values copied from CalculateConstants by loadConfig. onViewCreated passes them to
     * AppUtils.resolveColor.
     */
    public int propA1;
    public int propA2;
    /**
     * Must run before onViewCreated reads propA1 and propA2. onCreateView calls it first for that
     * reason.
     */
    @Override
    public final void loadConfig() {
        //读取颜色设置的原始值
        propA1 = CalculateConstants.themeType;
        propA2 = CalculateConstants.customColor;
    }

    /**
     * Builds the unit list, binds every key to this fragment as listener, and seeds the display.
     * The left side is selected with the text "1" while the builder holds "0". freshUnit then
     * fills the right side from that "1".
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // list is a final field that outlives the view. Clearing it stops a recreated view from
        // appending a second set of 11 labels, which would leave labels out of step with the
        // factor table.
        if (!list.isEmpty()) { list.clear(); } // 清除list
        list.add(getString(R.string.T0));
        list.add(getString(R.string.T1));
        list.add(getString(R.string.T2));
        list.add(getString(R.string.T3));
        list.add(getString(R.string.T4));
        list.add(getString(R.string.T5));
        list.add(getString(R.string.T6));
        list.add(getString(R.string.T7));
        list.add(getString(R.string.T8));
        list.add(getString(R.string.T9));
        list.add(getString(R.string.T10));
        //
        btn_LeftType = view.findViewById(R.id.select_left_type);
        btn_RightType = view.findViewById(R.id.select_right_type);
        btn_SelectLeft = view.findViewById(R.id.mModeGrad);//换单位的比较是从哪一条开始进行计算的
        btn_SelectRight = view.findViewById(R.id.mModeDeg);//换单位的比较是从哪一条开始进行计算的
        ib_delete = view.findViewById(R.id.delete);

        Button point = view.findViewById(R.id.point);
        Button btn_0 = view.findViewById(R.id.btn_0);
        Button btn_1 = view.findViewById(R.id.btn_1);
        Button btn_2 = view.findViewById(R.id.btn_2);
        Button btn_3 = view.findViewById(R.id.btn_3);
        Button btn_4 = view.findViewById(R.id.btn_4);
        Button btn_5 = view.findViewById(R.id.btn_5);
        Button btn_6 = view.findViewById(R.id.btn_6);
        Button btn_7 = view.findViewById(R.id.btn_7);
        Button btn_8 = view.findViewById(R.id.btn_8);
        Button btn_9 = view.findViewById(R.id.btn_9);
        ImageButton ch_Swap = view.findViewById(R.id.ch_Swap);

        // Every key shares this fragment's onClick, which dispatches on the view id.
        ib_delete.setOnClickListener(this);
        point.setOnClickListener(this);
        btn_0.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        btn_SelectLeft.setOnClickListener(this);
        btn_SelectRight.setOnClickListener(this);
        btn_LeftType.setOnClickListener(this);
        btn_RightType.setOnClickListener(this);
        ch_Swap.setOnClickListener(this);

        // Only the delete key gets a long-press handler, and it clears the whole input.
        ib_delete.setOnLongClickListener(this);
        //设置键盘打开后直接展示左侧的键盘
        btn_SelectLeft.setSelected(true);
        // This "1" is what freshUnit converts for the first display. The builder reset below does
        // not change it, so the first digit typed replaces it with the builder's contents.
        btn_SelectLeft.setText("1");

        // Emptying and then appending "0" leaves the builder as "0". The next digit then yields
        // something like "05", which UpdateDisplayData trims to "5".
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append("0");
        freshUnit();//然后对单位的显示进行初始化
        // A result of 0 returns early and leaves the delete key's background as the layout sets
        // it. Any other value is used as the background colour.
        int color = AppUtils.resolveColor(propA1, propA2, requireContext());//尝试通过获取用户的选择情况,获取需要使用的主题
        if (color == 0) return;
        ib_delete.setBackgroundColor(color);
    }
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // loadConfig runs before inflation so the theme values are ready for onViewCreated, which
        // the framework calls after this method returns.
        loadConfig();
        view = inflater.inflate(R.layout.fragment_heatconvert, container, false);
        //对导航栏进行边到边操作
        View keyboardWrapper = view.findViewById(R.id.keyboard_wrapper);
        // The listener is attached to the window's root decor view, not this fragment's view. The
        // InsetsApplier it installs receives the keyboard wrapper.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new InsetsApplier(keyboardWrapper, 4));

        // applyBlur is inherited from CalcBaseFragment and is given the blur view plus this
        // fragment's root.
        BlurView bgBlur = view.findViewById(R.id.bgBlur);
        applyBlur(bgBlur, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 清除Delete没有用处的引用(生命周期结束后不需要使用)
        ib_delete = null;
    }
    @Override
    public final boolean onLongClick(View v) {
        //设置长按删除按钮的响应事件
        if (v.getId() == R.id.delete) {
            stringBuilder.delete(0, stringBuilder.length());//删除当前字符串
            UpdateDisplayData();
        }
        // Returning true consumes the long press, so releasing the delete key afterwards does not
        // also run onClick and delete one more character.
        return true;
    }

    @Override
    public final void onClick(View v){
        // Each digit case appends only while the builder is shorter than 15 characters.
        // UpdateDisplayData still runs when the cap is reached, so the display is refreshed either
        // way.
        switch (v.getId()) {
            //数字按钮点击操作
            case R.id.btn_0:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("0",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_1:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("1",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_2:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("2",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_3:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("3",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_4:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("4",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_5:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("5",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_6:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("6",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_7:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("7",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_8:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("8",stringBuilder);
                UpdateDisplayData();
                break;
            case R.id.btn_9:
                if (stringBuilder.length() < 15) expressionCalc.appendToken("9",stringBuilder);
                UpdateDisplayData();
                break;
            //删除键盘
            case R.id.delete:
                // Removes the last character. If that empties the builder, UpdateDisplayData puts
                // "0" back, so deleting from "5" or "0" both show "0".
                if (stringBuilder.length() != 0)
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                UpdateDisplayData();
                break;
            //小数点键盘
            case R.id.point:
                // The point key uses the same 15-character cap as the digits. Whether a second
                // point is accepted is left to appendToken.
                if (stringBuilder.length() < 15)
                    expressionCalc.appendToken(".",stringBuilder);
                UpdateDisplayData();
                break;
            //切换输入状态：左和右(将父布局传递进来）
            case R.id.mModeGrad:
                // The left button's flag is set directly, while the right button and the shared
                // builder go through ButtonStateHelper.updateSelection. The two flags must end up
                // opposite, because UpdateDisplayData checks only the left one.
                btn_SelectLeft.setSelected(true);
                ButtonStateHelper.updateSelection(btn_SelectRight, false, stringBuilder, 0);
                break;
            case R.id.mModeDeg:
                // Mirror of the left case: left is deselected and the helper marks the right side
                // selected.
                btn_SelectLeft.setSelected(false);
                ButtonStateHelper.updateSelection(btn_SelectRight, true, stringBuilder, 0);
                break;
            //单位转换操作 -- 这里要进行双向的转换
            case R.id.ch_Swap:
                // Swapping equal indices would change nothing, so the labels and values are left
                // untouched.
                if (convertHeatIndexL == convertHeatIndexR) break; //转换的值相等就直接返回
                //数据交换
                CharSequence s2 = this.btn_LeftType.getText();//交换仅交换值： 顺序不变
                // convertHeatIndexL and convertHeatIndexR are static fields of CalculateConstants, so the
                // swapped order outlives this view and is what later conversions read.
                int previousLeft = convertHeatIndexL;
                // Labels are swapped from the button texts, not reloaded from list. Text and index
                // stay consistent only while the labels match list at the current indices.
                this.btn_LeftType.setText(btn_RightType.getText());
                this.btn_RightType.setText(s2);
                //更新在外面的原始值，此处将两个值一起保存
                convertHeatIndexL = convertHeatIndexR;
                // The recompute below reads the selected button's displayed text and leaves
                // stringBuilder as it was. Example: left "2" kcal to kJ shows 8.36800126; after
                // the swap, left kJ to kcal turns the same "2" into about 0.478.
                convertHeatIndexR = previousLeft;//左侧与右侧交换
                if (btn_SelectLeft.isSelected())
                    //查看是从左边输入还是右边输入，应从left向右进行转换，还是从right向left进行转换
                    btn_SelectRight.setText(
                            ExpressionCalc.groupDigitsLocale(getContext(), convert_Heat(btn_SelectLeft.getText().toString(), convertHeatIndexL, convertHeatIndexR, true), ",")//确认UnitforTarget可以从这里取出来
                    );
                else
                    btn_SelectLeft.setText(
                            ExpressionCalc.groupDigitsLocale(getContext(), convert_Heat(btn_SelectRight.getText().toString(), convertHeatIndexL, convertHeatIndexR, false), ",")//确认UnitforTarget可以从这里取出来
                    );
                break;
            // Both unit buttons open the same picker. It gets the full label list and both current
            // indices, so either side can be changed from one screen.
            case R.id.select_left_type:
            case R.id.select_right_type:
                Intent intent = new Intent(getActivity(), DataSelectDialog.class);
                intent.putStringArrayListExtra("list_data", (ArrayList<String>) this.list);
                intent.putExtra("index_Left", convertHeatIndexL);
                intent.putExtra("index_Right", convertHeatIndexR);
                // 10 is the constant this fragment passes as "index_Pager". The length converter
                // passes 3 under the same key.
                intent.putExtra("index_Pager", 10);
                startActivity(intent);
                break;
        }
    }
}
