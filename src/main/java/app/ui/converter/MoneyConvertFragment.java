/*
 * Currency converter screen: keypad presses build an amount in calculateCache, and refreshDisplay
 * shows it on the selected side and the converted value on the other side. Rates come from a JSON
 * string cached in the "unitData" SharedPreferences. loadRateJson starts a background fetch when
 * that cache is empty or more than a day old, and convertMoney falls back to the built-in
 * backupRates table when a parsed rate is not finite. The chosen currencies live in the static
 * CalculateConstants.convertMoneyIndexL and convertMoneyIndexR. They index extraList, the
 * parsed-rate array and backupRates, which all use one order: CNY, USD, EUR, JPY, GBP, KRW, AUD,
 * CAD, TWD, HKD, AED, INR, THB, CHF, SGD. onViewCreated must bind the views and fill extraList
 * before any click or refresh runs.
 */
package app.ui.converter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.background.TaskRunnable;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.storage.ExpressionCalc;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.fragment.DataSelectDialog;

import androidx.core.view.ViewCompat;

import eightbitlab.com.blurview.BlurView;

import app.util.ButtonStateHelper;
import widgets.InsetsApplier;
import app.logging.Logger2;
import expression.ExpressionParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that serves as both click and long-click listener for its keypad, currency buttons and
 * amount labels.
 */
public class MoneyConvertFragment extends CalcBaseFragment {

    /**
     * Theme keys copied by loadConfig and passed to AppUtils.resolveColor in onViewCreated to
     * colour the delete key.
     */
    public int colorKeyA;
    public int colorKeyB;

    /**
     * Inflated layout kept from onCreateView.
     */
    public View rootView;
    // 控件引用
    public TextView tv_date;
    /**
     * Amount labels: the one marked selected shows the typed amount, and the other shows the
     * conversion result.
     */
    public Button btn_leftModel;
    public Button btn_rightModel;
    public ImageButton clearImageButton;
    /**
     * Currency-name buttons whose text comes from extraList at the left and right indices.
     */
    public Button btn_left;
    public Button btn_right;

    // 储存数据的缓冲区
    public final StringBuilder calculateCache = new StringBuilder();
    /**
     * Display names of the 15 currencies, in the same order as the rate arrays. It is filled in
     * onViewCreated and sent to DataSelectDialog.
     */
    public final ArrayList<String> extraList = new ArrayList<>();
    public final ExpressionCalc Calculate_Mode = new ExpressionCalc();
    /**
     * Rate JSON with a "rates" object and a "date" string. It stays "" until refreshCurrencies
     * loads it, and convertMoney uses backupRates while it is empty.
     */
    public String json = "";

    /**
     * 加载配置
     * 无返回值
     */
    @Override
    public void loadConfig() {
        // Read here because onCreateView calls this before onViewCreated resolves the colour.
        colorKeyA = CalculateConstants.themeType;
        colorKeyB = CalculateConstants.customColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loads the theme keys first so they are set by the time onViewCreated uses them.
        loadConfig();
        // inflate(rid, parent, false)，不附加到 container
        rootView = inflater.inflate(R.layout.fragment_money, container, false);

        // 以 moneyBoxLayout 为 inset 目标
        View moneyBoxLayout = rootView.findViewById(R.id.moneyBox);
        // 以 window 的 decorView root view 来安装 WindowInsets 监听
        View windowRoot = requireActivity().getWindow().getDecorView().getRootView();
        // 在 moneyBoxLayout 上应用窗口插入
        InsetsApplier insetsApplier = new InsetsApplier(moneyBoxLayout, 7);
        // The listener goes on the decor view's root, but the InsetsApplier applies the insets to
        // the moneyBox layout.
        ViewCompat.setOnApplyWindowInsetsListener(windowRoot, insetsApplier);
        // 模糊背景
        applyBlur((BlurView) rootView.findViewById(R.id.currencyLayout), rootView);
        return rootView;
    }

    /**
     * 备用汇率：各货币 1 单位折合的美元数
     */

    private final double[] backupRates = {0.1435, 1.0, 1.1788, 0.0094, 1.3051, 0.0008, 0.7158, 0.7471, 0.03399, 0.1290, 0.2722, 0.01333, 0.03202, 1.0961, 0.7287};

    /**
     * Reads rates[currencyCode] from the JSON. A parse error or a missing key is logged and gives
     * 0, so the 1/rate in convertMoney becomes Infinity and fails its isFinite check.
     */
    public static double getRate(String json, String currencyCode) {
        double rateCode = 0d;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject unitRateList = jsonObject.getJSONObject("rates");
            rateCode = unitRateList.getDouble(currencyCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.tag("MoneyConvert加载汇率信息").log("解析json发生错误");
        }
        return rateCode;
    }

    // 核心：按照货币列表位置取汇率并换算。
    public String convertMoney(String beforeNumber, int leftExchangerate, int rightExchangerate, boolean mode) {
        // 算法：金额 × 源货币汇率 ÷ 目标货币汇率
        beforeNumber = beforeNumber.replaceAll(",", "");
        // The algorithm comment above is the mode=true case. The amount is multiplied by the
        // source rate and divided by the target rate, where each rate is the value of one unit in
        // the JSON base currency. Commas are stripped so text shown with digit grouping can be fed
        // back in.
        Logger2.tag("MoneyConvert左右单位").log(leftExchangerate + "," + rightExchangerate);
        double[] RateConversionOn_A;
        // Parsed rates are rebuilt from the JSON string on every call. Each JSON rate is units per
        // base unit, so taking its reciprocal gives base value per unit, matching what backupRates
        // holds.
        if (DeviceUiUtils.areAllNotEmpty(json)) {
            RateConversionOn_A = new double[15];
            try {
                RateConversionOn_A[0] = 1 / getRate(json, "CNY");//CNY
                RateConversionOn_A[1] = 1 / getRate(json, "USD");//USD
                RateConversionOn_A[2] = 1 / getRate(json, "EUR");//EUR
                RateConversionOn_A[3] = 1 / getRate(json, "JPY");//JPY
                RateConversionOn_A[4] = 1 / getRate(json, "GBP");//GBP
                RateConversionOn_A[5] = 1 / getRate(json, "KRW");//KRW
                RateConversionOn_A[6] = 1 / getRate(json, "AUD");//AUD
                RateConversionOn_A[7] = 1 / getRate(json, "CAD");//CAD
                RateConversionOn_A[8] = 1 / getRate(json, "TWD");//TWD
                RateConversionOn_A[9] = 1 / getRate(json, "HKD");//HKD
                RateConversionOn_A[10] = 1 / getRate(json, "AED");//AED
                RateConversionOn_A[11] = 1 / getRate(json, "INR");//INR
                RateConversionOn_A[12] = 1 / getRate(json, "THB");//THB
                RateConversionOn_A[13] = 1 / getRate(json, "CHF");//CHF
                RateConversionOn_A[14] = 1 / getRate(json, "SGD");//SGD
                Logger2.tag("MoneyConvert加载汇率信息").log(Arrays.toString(RateConversionOn_A));
            } catch (Exception e) {
                e.printStackTrace();
                // 改用备用汇率
                RateConversionOn_A = null;
            }
        } else RateConversionOn_A = null;
        // Indices of 15 or more have no rate entry and yield "0000", as does empty input.
        if (leftExchangerate < 15 && rightExchangerate < 15) {
            //如果源金额没有数字
            if (beforeNumber.isEmpty()) {
                return "0000";
            } else {
                double result;
                double compare;
                final double finRate1;
                final double finRate2;
                try {
                    String old = beforeNumber.replaceAll(",", "");
                    ExpressionParser parser = new ExpressionParser(old);
                    // The amount goes through ExpressionParser rather than a plain number parse,
                    // and any parse error is caught below as "err".
                    final double finNumData = parser.parse().evaluate();
                    //按左右货币索引取两种货币汇率
                    //计算
                    if (RateConversionOn_A != null && Double.isFinite(RateConversionOn_A[leftExchangerate]) && Double.isFinite(RateConversionOn_A[rightExchangerate])) {
                        Logger2.tag("MoneyConvert加载汇率信息").log("使用的是网络最新汇率");
                        finRate1 = RateConversionOn_A[leftExchangerate];
                        finRate2 = RateConversionOn_A[rightExchangerate];
                    } else {
                        Logger2.tag("MoneyConvert加载汇率信息").log("使用的本地汇率");
                        finRate1 = backupRates[leftExchangerate];
                        finRate2 = backupRates[rightExchangerate];
                    }
                    // mode true means the left label holds the source amount, and mode false means
                    // the right label does. For example, amount 10 with source rate 0.5 and target
                    // rate 2 gives 10 × 0.5 / 2 = 2.5.
                    if (mode) {
                        result = finNumData * finRate1;
                        compare = finRate2;
                    } else {
                        result = finNumData * finRate2;
                        compare = finRate1;
                    }
                } catch (Exception e) {
                    // Covers parse errors and out-of-range (negative) indices. The caller then
                    // shows "err" in the other label.
                    e.printStackTrace();
                    Logger2.tag("MoneyConvert出现计算错误").log("convertMoney_ERR");
                    return "err";
                }
                // 将结果转成 BigDecimal，四舍五入保留4位小数
                return String.valueOf(BigDecimal.valueOf(result / compare).setScale(4, RoundingMode.HALF_UP).doubleValue());
            }
        } else return "0000";
    }

    /**
     * 按钮点击事件
     *
     * @param v 被点击的按钮 View，根据其 ID 执行对应操作：
     * <ul>
     *   <li>数字键（R.id.button_0~button_9）：长度小于15时向 {@link #calculateCache} 追加对应数字，并调用 {@link #refreshDisplay()} 刷新界面</li>
     *   <li>退格键 R.id.button_del：删除最后一个字符，并调用 {@link #refreshDisplay()} 刷新界面</li>
     *   <li>点号键 R.id.button_decimal：向 {@link #calculateCache} 追加 "."</li>
     *   <li>左切换键 R.id.label_Left：选中左侧输入</li>
     *   <li>右切换键 R.id.label_Right：选中右侧输入</li>
     *   <li>货币选择按钮 R.id.btn_left / R.id.btn_right：启动 {@link DataSelectDialog} 对话框，
     *       传递 {@link #extraList}、当前左/右选中索引，以及页码 7</li>
     *   <li>交换键 R.id.button_change：交换左右货币并重新换算</li>
     * </ul>
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Digit and decimal keys edit calculateCache and then refreshDisplay redraws both labels.
        // The swap and currency keys work on the shared indices instead.
        int id = v.getId();
        if (id == R.id.button_change) {
            // Swapping equal currencies would change nothing, so it is skipped.
            if (CalculateConstants.convertMoneyIndexL != CalculateConstants.convertMoneyIndexR) {
                CharSequence data1 = btn_left.getText();
                CharSequence data2 = btn_right.getText();
                btn_left.setText(data2);
                btn_right.setText(data1);
                int data3 = CalculateConstants.convertMoneyIndexL;
                CalculateConstants.convertMoneyIndexL = CalculateConstants.convertMoneyIndexR;
                CalculateConstants.convertMoneyIndexR = data3;
                // After the swap, the unselected label is recomputed from the selected label's
                // current text with the new index order.
                if (btn_leftModel.isSelected()) {
                    btn_rightModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertMoney(btn_leftModel.getText().toString(), CalculateConstants.convertMoneyIndexL, CalculateConstants.convertMoneyIndexR, true), ","));
                } else {
                    btn_leftModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertMoney(btn_rightModel.getText().toString(), CalculateConstants.convertMoneyIndexL, CalculateConstants.convertMoneyIndexR, false), ","));
                }
            }
        } else if ((id == R.id.btn_left)||(id == R.id.btn_right)) {
            // The dialog gets the names, both current indices and page code 7. No result is read
            // back here; refreshCurrencies reads the indices again from CalculateConstants.
            Intent DataSelect_intent = new Intent(getActivity(), DataSelectDialog.class);
            DataSelect_intent.putStringArrayListExtra("list_data", extraList);
            DataSelect_intent.putExtra("index_Left", CalculateConstants.convertMoneyIndexL);
            DataSelect_intent.putExtra("index_Right", CalculateConstants.convertMoneyIndexR);
            DataSelect_intent.putExtra("index_Pager", 7);
            startActivity(DataSelect_intent);
        } else if (id == R.id.button_del) {
            // The length check keeps delete from going below zero on an empty cache.
            // refreshDisplay then puts back "0".
            if (calculateCache.length() != 0){
                calculateCache.delete(calculateCache.length() - 1, calculateCache.length());
            }
            refreshDisplay();
        } else if (id == R.id.button_decimal) {
            // The 15-character cap applies to the raw cache, decimal point included.
            if (calculateCache.length() < 15) Calculate_Mode.appendToken(".", calculateCache);
            refreshDisplay();
        } else if (id == R.id.button_0 || id == R.id.button_1 || id == R.id.button_2 || id == R.id.button_3
                || id == R.id.button_4 || id == R.id.button_5 || id == R.id.button_6 || id == R.id.button_7
                || id == R.id.button_8 || id == R.id.button_9) {
            // Once the cap is reached, digits are ignored but the display is still refreshed.
            if (calculateCache.length() < 15) {
                if (id == R.id.button_0) Calculate_Mode.appendToken("0", calculateCache);
                else if (id == R.id.button_1) Calculate_Mode.appendToken("1", calculateCache);
                else if (id == R.id.button_2) Calculate_Mode.appendToken("2", calculateCache);
                else if (id == R.id.button_3) Calculate_Mode.appendToken("3", calculateCache);
                else if (id == R.id.button_4) Calculate_Mode.appendToken("4", calculateCache);
                else if (id == R.id.button_5) Calculate_Mode.appendToken("5", calculateCache);
                else if (id == R.id.button_6) Calculate_Mode.appendToken("6", calculateCache);
                else if (id == R.id.button_7) Calculate_Mode.appendToken("7", calculateCache);
                else if (id == R.id.button_8) Calculate_Mode.appendToken("8", calculateCache);
                else Calculate_Mode.appendToken("9", calculateCache);
            }
            refreshDisplay();
        } else if (id == R.id.label_Left) {
            btn_leftModel.setSelected(true);
            // The left label's selection is set directly, while the right label goes through
            // ButtonStateHelper with calculateCache.
            ButtonStateHelper.applySelection(btn_rightModel, false, calculateCache, 0);
        } else if (id == R.id.label_Right) {
            btn_leftModel.setSelected(false);
            ButtonStateHelper.applySelection(btn_rightModel, true, calculateCache, 0);
        }
    }

    /**
     * 按键长按
     */

    @Override
    public boolean onLongClick(View v) {
        // A long press on delete clears the whole amount; refreshDisplay then shows "0".
        if (v.getId() == R.id.button_del) {
            calculateCache.delete(0, calculateCache.length());
            refreshDisplay();
        }
        // Returning true consumes the long press, so no normal click is also sent for it.
        return true;
    }

    /**
     * 视图绑定
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* 若ArrayList中已含有数据则先清除 */
        if (extraList.size() > 0) {
            extraList.clear();
        }
        /* 货币名称数据集 */
        extraList.add(getString(R.string.dataRMB));
        extraList.add(getString(R.string.dataUSD));
        extraList.add(getString(R.string.dataEUR));
        extraList.add(getString(R.string.dataJPY));
        extraList.add(getString(R.string.dataGBP));
        extraList.add(getString(R.string.dataKRW));
        extraList.add(getString(R.string.dataAUD));
        extraList.add(getString(R.string.dataCAD));
        extraList.add(getString(R.string.dataTWD));
        extraList.add(getString(R.string.dataHKD));
        extraList.add(getString(R.string.dataAED));
        extraList.add(getString(R.string.dataINR));
        extraList.add(getString(R.string.dataTHB));
        extraList.add(getString(R.string.dataCHF));
        extraList.add(getString(R.string.dataSGD));
        /* 实例化部分组件 */
        btn_left = view.findViewById(R.id.btn_left);
        btn_right = view.findViewById(R.id.btn_right);
        clearImageButton = view.findViewById(R.id.button_del);
        Button button_decimal = view.findViewById(R.id.button_decimal);
        Button button_0 = view.findViewById(R.id.button_0);
        Button button_1 = view.findViewById(R.id.button_1);
        Button button_2 = view.findViewById(R.id.button_2);
        Button button_3 = view.findViewById(R.id.button_3);
        Button button_4 = view.findViewById(R.id.button_4);
        Button button_5 = view.findViewById(R.id.button_5);
        Button button_6 = view.findViewById(R.id.button_6);
        Button button_7 = view.findViewById(R.id.button_7);
        Button button_8 = view.findViewById(R.id.button_8);
        Button button_9 = view.findViewById(R.id.button_9);
        ImageButton imageButton_change = view.findViewById(R.id.button_change);
        tv_date = view.findViewById(R.id.tv_date);
        btn_leftModel = view.findViewById(R.id.label_Left);
        btn_rightModel = view.findViewById(R.id.label_Right);
        clearImageButton.setOnClickListener(this);
        button_decimal.setOnClickListener(this);
        button_0.setOnClickListener(this);
        button_1.setOnClickListener(this);
        button_2.setOnClickListener(this);
        button_3.setOnClickListener(this);
        button_4.setOnClickListener(this);
        button_5.setOnClickListener(this);
        button_6.setOnClickListener(this);
        button_7.setOnClickListener(this);
        button_8.setOnClickListener(this);
        button_9.setOnClickListener(this);
        btn_leftModel.setOnClickListener(this);
        btn_rightModel.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        imageButton_change.setOnClickListener(this);
        clearImageButton.setOnLongClickListener(this);
        /* 默认选择左侧模式 */
        btn_leftModel.setSelected(true);
        /* 左侧显示 1，并自动填入数字 0 */
        btn_leftModel.setText("1");
        // The cache starts as "0" while the left label shows "1", so the first conversion is of 1.
        // Pressing 5 next makes the cache "05", which refreshDisplay cuts to "5".
        calculateCache.setLength(0);
        calculateCache.append("0");
        /* 刷新货币选项 */
        refreshCurrencies();
        /* 显示汇率更新日期 */
        tv_date.setText(DeviceUiUtils.areAllNotEmpty(getRateDate()) ? getString(R.string.dataUpdateTime) + getRateDate() : "");
        Logger2.tag("MoneyConvert接收汇率信息").log("获取时间:%s", getRateDate());

        int color = AppUtils.resolveColor(colorKeyA, colorKeyB, requireContext());
        // A resolved colour of 0 leaves the delete key's layout background as it is.
        if (color == 0) return;
        clearImageButton.setBackgroundColor(color);
    }

    /**
     * 刷新显示
     */
    public void refreshDisplay() {
        // Normalises the shared buffer in place before showing it. An empty buffer becomes "0",
        // and a leading zero is dropped unless a '.' follows, so "05" becomes "5" while "0.5" is
        // kept.
        StringBuilder sb = calculateCache;
        if (sb.length() == 0) {
            sb.append(0);
        } else if (sb.length() > 1) {
            if (sb.charAt(0) == '0' && sb.charAt(1) != '.') {
                sb.delete(0, 1);
            }
        }
        // The selected label shows the typed amount with grouping, and the other label shows the
        // conversion, using mode true when the left side is the source.
        if (btn_leftModel.isSelected()) {
            btn_leftModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), sb.toString(), ","));
            btn_rightModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertMoney(sb.toString(), CalculateConstants.convertMoneyIndexL, CalculateConstants.convertMoneyIndexR, true), ","));
        } else {
            btn_rightModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), sb.toString(), ","));
            btn_leftModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertMoney(sb.toString(), CalculateConstants.convertMoneyIndexL, CalculateConstants.convertMoneyIndexR, false), ","));
        }
    }

    /**
     * @return 当前使用的汇率更新日期，从 JSON 中解析 "date" 字段；
     * 如果解析失败，则返回空字符串。
     */
    public String getRateDate() {
        // Throws inside the try when there is no cached JSON or no "date" field, and then returns
        // "".
        String s = loadRateJson();
        try {
            return new JSONObject(s).getString("date");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.Companion.error("无法解析的json：%s", new Object[]{s});
        }
        return "";
    }

    /**
     * 从本地存储读取汇率；若本地无缓存或缓存超过一天，则另起线程从网络更新。
     *
     * @return 本地缓存的JSON内容（无缓存时返回空字符串）
     */
    public String loadRateJson() {
        // The cache is kept as a JSON string under "unit", with its save time under "Time".
        SharedPreferences perferences = requireActivity().getSharedPreferences("unitData", Activity.MODE_PRIVATE);
        String cacheJson = perferences.getString("unit", "");
        // The cache is used when it is non-empty and at most 86,400,000 ms (one day) old. A
        // missing "Time" defaults to now, which counts as fresh.
        if (!"".equals(cacheJson) && (Calendar.getInstance().getTimeInMillis() - perferences.getLong("Time", Calendar.getInstance().getTimeInMillis()) <= 1000 * 60 * 60 * 24)) return cacheJson;
        Logger2.tag("MoneyConvert接收汇率信息").log("执行了一次网络汇率更新");
        // The Handler is made on the calling thread's looper, here the UI thread, so
        // UnitDataHandler gets the task's messages there.
        Handler unitCurrencyHandler = new Handler(new UnitDataHandler(MoneyConvertFragment.this));
        Thread unitCurrencyThread = new Thread(new TaskRunnable((6), unitCurrencyHandler));
        unitCurrencyThread.start();
        // The fetch runs on its own thread, so this returns the old, possibly empty, cache at once
        // and not the new data.
        return cacheJson;
    }

    /**
     * 同步更新界面上的货币名称。并且重新转换使用汇率
     */
    public void refreshCurrencies() {
        // Both indices must be below extraList's size, or get throws.
        btn_left.setText(extraList.get(CalculateConstants.convertMoneyIndexL));
        btn_right.setText(extraList.get(CalculateConstants.convertMoneyIndexR));
        // The JSON is only loaded when the field is still empty. Later refreshes reuse the same
        // string.
        if(!DeviceUiUtils.areAllNotEmpty(json)) {
            Logger2.tag("MoneyConvertUI刷新").log("执行加载数据");
            json = loadRateJson();
        }
        // The opposite label is recomputed from the selected label's displayed text; convertMoney
        // strips its grouping commas.
        if (btn_leftModel.isSelected())
            btn_rightModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertMoney(btn_leftModel.getText().toString(), CalculateConstants.convertMoneyIndexL, CalculateConstants.convertMoneyIndexR, true), ","));
        else
            btn_leftModel.setText(ExpressionCalc.groupDigitsLocale(getContext(), convertMoney(btn_rightModel.getText().toString(), CalculateConstants.convertMoneyIndexL, CalculateConstants.convertMoneyIndexR, false), ","));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the fragment's reference to the delete key's view when the view is destroyed.
        clearImageButton = null;
    }
}
