/*
 * Turns a typed number in one length unit into another through a 16-entry table of factors to
 * metres. Key presses grow or shrink stringBuilder. UpdateDisplayData trims a leading zero, writes
 * the grouped builder onto the selected side, and writes convert_Length's result onto the opposite
 * side. convertLengthIndexL and convertLengthIndexR live in CalculateConstants and are changed by
 * the swap key. The unit picker is launched with their values. onCreateView loads the theme and
 * inflates the layout; onViewCreated then fills list, wires listeners and calls freshUnit for the
 * first values.
 */
package app.ui.converter;

import androidx.core.view.ViewCompat;
import app.storage.ExpressionCalc;
import widgets.InsetsApplier;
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

import static com.example.simplecalculate.data.CalculateConstants.convertLengthIndexL;
import static com.example.simplecalculate.data.CalculateConstants.convertLengthIndexR;

/**
 * Length converter; it works like the heat converter but uses factors to metres, the indices
 * convertLengthIndexL and convertLengthIndexR, and 16 units.
 */
public class LengthConverterFragment extends CalcBaseFragment {
    /**
     * Inflated root kept from onCreateView.
     */
    public View view; //这是最外层的View
    public Button btn_LeftType;//左侧单位
    public Button btn_RightType;//右侧单位
    /**
     * Whether this button is selected decides which side holds the typed value and which shows the
     * converted one.
     */
    public Button btn_SelectLeft;//哪一侧被选中了

    public Button btn_SelectRight;
    /**
     * Label i names factor i of convert_Length's table, so both must keep 16 entries in the same
     * order.
     */
    public final ArrayList<String> list = new ArrayList<>();//将单位存储到list中
    /**
     * Raw typed text for the selected side, without the commas that groupDigitsLocale adds for
     * display.
     */
    public final StringBuilder stringBuilder = new StringBuilder();//存储输入的值
    /**
     * Used both to append key tokens and to round results to 11 places.
     */
    public final ExpressionCalc expressionCalc = new ExpressionCalc();
    public ImageButton ib_delete;

    /**
     * Evaluates the comma-stripped text, multiplies by one unit's metre factor and divides by the
     * other's. With isReverse true, the value is taken as UnitforCurrent (left). With false, it is
     * taken as UnitforTarget (right) and converted back to the left unit. Example: left m (5),
     * right km (6), right selected with "2", isReverse false gives 2 × 1000 / 1.0 = 2000. Returns
     * "0000" for empty text or an index at or past 16, and "err" on any exception.
     */
    public final String convert_Length(String converter, int UnitforCurrent, int UnitforTarget, boolean isReverse) {
        int nowUnit = UnitforCurrent;
        int TargetUnit = UnitforTarget;
        // Displayed values are grouped with ",", so the commas must go before the expression
        // parser sees the text.
        String converted = converter.replaceAll(",","");
        //各单位换算为m的系数
        double[] listLength = {

                0.000000001,//nm
                0.000001,//μm
                0.001,//mm
                0.01,//cm
                0.1,//dm
                1.0,//m
                1000,//km
                0.0254,//inch
                0.3048,//ft
                1609.344,//mile
                1852,//nautical mile(1n mile = 1.852 km)
                1/30.0,
                1/3.0,
                500.0,
                1e3,
                9.4607E15//lyr
        };
        // Only the upper bound of each index is checked before the factor array is read.
        if (converted.isEmpty() || nowUnit >= listLength.length || TargetUnit >= listLength.length)
            return "0000";
        //将收到的字符串转为double
        double result_IO_temp;
        // Unlike the heat version, failures here are printed but not sent to Logger2.
        try {
        ExpressionParser calculator = new ExpressionParser(converted);
        result_IO_temp = calculator.parse().evaluate();
        //处理参数1： 1. 对于左-----> 右转换，需要先从左侧的值取出来后 乘 List[单位index] 然后再 除 List[单位index]
        //处理参数2： 2. 对于右-----> 左转换，需要先从右侧的值取出来后 乘 List[单位index] 然后再 除 List[单位index]
        result_IO_temp = isReverse ? MathUtils.safeDivide(result_IO_temp * listLength[nowUnit], listLength[TargetUnit]) :
                MathUtils.safeDivide(result_IO_temp * listLength[TargetUnit], listLength[nowUnit]);
        }catch (Exception e){
            e.printStackTrace();
            return "err";
        }
        // Tiny results, including 0 as "0.0", bypass roundToScale and may be shown in exponent
        // form. Example: 1 nm converted to lyr is far below 1E-11, so it comes back straight from
        // Double.toString.
        if (result_IO_temp < 1E-11)
            return Double.toString(result_IO_temp);
        else
            return expressionCalc.roundToScale(11,Double.toString(result_IO_temp));//保证显示的计算结果没有多余的0
    }

    /**
     * Normalises stringBuilder and redraws both sides after every edit. An empty builder becomes
     * "0". A builder like "07" loses its leading 0, since char 48 is '0', but "0.7" is kept
     * because its second char is 46, '.'.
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
        // The isReverse argument below is true exactly when the left side is the input. This keeps
        // convert_Length's multiply and divide order matched to the typed unit.
        if (btn_SelectLeft.isSelected())
        {
            // The typed side shows the builder itself, grouped with commas, while the opposite
            // side gets the converted string.
            btn_SelectLeft.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));

            btn_SelectRight.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Length(stringBuilder.toString(), convertLengthIndexL, convertLengthIndexR, true), ",")//确认UnitforTarget可以从这里取出来
            );
        }
        else {
            btn_SelectRight.setText(ExpressionCalc.groupDigitsLocale(getContext(), stringBuilder.toString(), ","));
            btn_SelectLeft.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Length(stringBuilder.toString(), convertLengthIndexL, convertLengthIndexR, false), ",")//确认UnitforTarget可以从这里取出来
            );
        }
    }

    /**
     * 作用：用于固定单位显示和计算,固定使用一个计算表达式，统一调用
     * 注意：
     *      本部分用于切换值之后，立即调用，调用之前先设置好左右单位的索引
     * */
    public final void freshUnit() {
        //对第一次初始界面的值的显示
        btn_LeftType.setText(list.get(convertLengthIndexL));
        // convertLengthIndexL and convertLengthIndexR must index into list, or list.get throws. The conversion
        // reads the selected button's text, not stringBuilder.
        btn_RightType.setText(list.get(convertLengthIndexR));
        //统一内容的操作：
        if (btn_SelectLeft.isSelected())

            //查看是从左边输入还是右边输入，应从left向右进行转换，还是从right向left进行转换
            btn_SelectRight.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Length(btn_SelectLeft.getText().toString(), convertLengthIndexL, convertLengthIndexR, true), ",")//确认UnitforTarget可以从这里取出来
            );
        else
            btn_SelectLeft.setText(
                    ExpressionCalc.groupDigitsLocale(getContext(), convert_Length(btn_SelectRight.getText().toString(), convertLengthIndexL, convertLengthIndexR, false), ",")//确认UnitforTarget可以从这里取出来
            );
    }

    /**
     * Copies of the theme settings, filled by loadConfig and read when colouring the delete key.
     */
    public int propA1;
    public int propA2;
    /**
     * Called from onCreateView before inflation, so propA1 and propA2 are set by the time
     * onViewCreated resolves the colour.
     */
    @Override
    public final void loadConfig() {
        //读取颜色设置的原始值
        propA1 = CalculateConstants.themeType;
        propA2 = CalculateConstants.customColor;
    }

    /**
     * Runs after onCreateView. It fills list, binds the length-specific button ids, selects the
     * left side with text "1", resets the builder to "0" and then calls freshUnit.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Clearing prevents a second view creation on the same fragment from doubling the labels.
        // Doubled labels would no longer line up with the 16 factors.
        if (list.size() > 0) { list.clear(); } // 清除list
        list.add(getString(R.string.D0));
        list.add(getString(R.string.D1));
        list.add(getString(R.string.D2));
        list.add(getString(R.string.D3));
        list.add(getString(R.string.D4));
        list.add(getString(R.string.D5));
        list.add(getString(R.string.D6));
        list.add(getString(R.string.D7));
        list.add(getString(R.string.D8));
        list.add(getString(R.string.D9));
        list.add(getString(R.string.D10));
        list.add(getString(R.string.D11));
        list.add(getString(R.string.D12));
        list.add(getString(R.string.D13));
        list.add(getString(R.string.D14));
        list.add(getString(R.string.D15));
        //
        btn_LeftType = view.findViewById(R.id.length_left_type);
        btn_RightType = view.findViewById(R.id.length_right_type);
        btn_SelectLeft = view.findViewById(R.id.mModeGradLength);//换单位的比较是从哪一条开始进行计算的
        btn_SelectRight = view.findViewById(R.id.mModeDegLength);//换单位的比较是从哪一条开始进行计算的
        ib_delete = view.findViewById(R.id.delete);

        // The digit, point and delete ids are shared with the heat layout. The side, type and swap
        // buttons use the length layout's own ids.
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
        ImageButton ch_Swap = view.findViewById(R.id.ch_SwapLength);

        // All keys route to this fragment's onClick, which dispatches by view id.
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

        ib_delete.setOnLongClickListener(this);
        //设置键盘打开后直接展示左侧的键盘
        btn_SelectLeft.setSelected(true);
        // freshUnit converts this "1" for the first display. Once a key is pressed, the builder's
        // contents replace it.
        btn_SelectLeft.setText("1");

        // Setting the length to 0 and appending "0" gives the builder a known start of "0",
        // regardless of what an earlier view left in it.
        stringBuilder.setLength(0);
        stringBuilder.append("0");
        freshUnit();//然后对单位的显示进行初始化
        // When the resolved colour is 0, the layout's default background for the delete key stays.
        int color = AppUtils.resolveColor(propA1, propA2, requireContext());//尝试通过获取用户的选择情况,获取需要使用的主题
        if (color == 0) return;
        ib_delete.setBackgroundColor(color);
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // Theme values must be loaded first, because onViewCreated, which runs after this method,
        // uses them.
        loadConfig();
        view = inflater.inflate(R.layout.fragment_distanceconvert, container, false);
        //对导航栏进行边到边操作
        View keyboardWrapper = view.findViewById(R.id.keyboard_wrapper);
        // The insets listener goes on the activity window's root decor view. It applies to the
        // keyboard wrapper through InsetsApplier.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView().getRootView(), new InsetsApplier(keyboardWrapper, 5));
        // This layout's blur view has its own id, bgBlurLength, and is handed to the inherited
        // applyBlur with the root view.
        BlurView bgBlur = view.findViewById(R.id.bgBlurLength);
        applyBlur(bgBlur, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 清除Delete没有用处的引用(生命周期结束后不需要使用)
        ib_delete = null;
    }

    /**
     * A long press on delete empties the builder. UpdateDisplayData then restores "0" and
     * recomputes the other side from it.
     */
    @Override
    public final boolean onLongClick(View v) {
        //设置长按删除按钮的响应事件
        if (v.getId() == R.id.delete) {
            stringBuilder.delete(0, stringBuilder.length());//删除当前字符串
            UpdateDisplayData();
        }
        // True marks the long press as handled, so the following click does not also remove a
        // character.
        return true;
    }

    @Override
    public final void onClick(View v){
        // Digit keys append only while the builder holds fewer than 15 characters. The display is
        // redrawn whether or not anything was appended.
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
                // Backspace removes one trailing character. An emptied builder is refilled with
                // "0" by UpdateDisplayData.
                if (stringBuilder.length() != 0)
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                UpdateDisplayData();
                break;
            //小数点键盘
            case R.id.point:
                // A decimal point shares the 15-character limit. appendToken decides whether it is
                // actually added.
                if (stringBuilder.length() < 15)
                    expressionCalc.appendToken(".",stringBuilder);
                UpdateDisplayData();
                break;
            //切换输入状态：左和右(将父布局传递进来）
            case R.id.mModeGradLength:
                // Left becomes the input side. The helper updates the right button together with
                // the shared builder.
                btn_SelectLeft.setSelected(true);
                ButtonStateHelper.updateSelection(btn_SelectRight, false, stringBuilder, 0);
                break;
            // Right becomes the input side, so later conversions pass isReverse false.
            case R.id.mModeDegLength:
                btn_SelectLeft.setSelected(false);
                ButtonStateHelper.updateSelection(btn_SelectRight, true, stringBuilder, 0);
                break;
            //单位转换操作 -- 这里要进行双向的转换
            case R.id.ch_SwapLength:
                // Equal indices need no swap, so nothing is redrawn.
                if (convertLengthIndexL == convertLengthIndexR) break; //转换的值相等就直接返回
                //数据交换
                CharSequence s2 = this.btn_LeftType.getText();//交换仅交换值： 顺序不变
                // convertLengthIndexL and convertLengthIndexR are static fields of CalculateConstants, so the
                // swapped order persists beyond this view.
                int previousLeft = convertLengthIndexL;
                // Only label texts and indices are exchanged. The selected side keeps its
                // displayed number, which is then reconverted into the new opposite unit.
                this.btn_LeftType.setText(btn_RightType.getText());
                this.btn_RightType.setText(s2);
                //更新在外面的原始值，此处将两个值一起保存
                convertLengthIndexL = convertLengthIndexR;
                // After the indices swap, the other side is recomputed from the selected button's
                // grouped text, with commas stripped by convert_Length. Example: left "3" ft to m
                // shows about 0.9144; after the swap, the left "3" is in m and converts to about
                // 9.84 ft.
                convertLengthIndexR = previousLeft;//左侧与右侧交换
                if (btn_SelectLeft.isSelected())
                    //查看是从左边输入还是右边输入，应从left向右进行转换，还是从right向left进行转换
                    btn_SelectRight.setText(
                            ExpressionCalc.groupDigitsLocale(getContext(), convert_Length(btn_SelectLeft.getText().toString(), convertLengthIndexL, convertLengthIndexR, true), ",")//确认UnitforTarget可以从这里取出来
                    );
                else
                    btn_SelectLeft.setText(
                            ExpressionCalc.groupDigitsLocale(getContext(), convert_Length(btn_SelectRight.getText().toString(), convertLengthIndexL, convertLengthIndexR, false), ",")//确认UnitforTarget可以从这里取出来
                    );
                break;
            // Either type button opens the picker with the label list and both current indices.
            case R.id.length_left_type:
            case R.id.length_right_type:
                Intent intent = new Intent(getActivity(), DataSelectDialog.class);
                intent.putStringArrayListExtra("list_data", (ArrayList<String>) this.list);
                intent.putExtra("index_Left", convertLengthIndexL);
                intent.putExtra("index_Right", convertLengthIndexR);
                // 3 is this converter's "index_Pager" value, where the heat converter sends 10.
                intent.putExtra("index_Pager", 3);
                startActivity(intent);
                break;
        }
    }
}
