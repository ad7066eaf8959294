/*
 * Bottom-sheet dialog that shows statistics over a list of history values passed in its arguments.
 * onCreateDialog builds the list, computes computedValues from the selected items, and wires
 * listeners that share one AtomicReference to that list. Each listener changes selectedMode or the
 * list, then redraws with showResult followed by appendExpression. showResult writes the computed
 * statistic and appendExpression prepends the expression, so the text reads like "3+2+1=6", which
 * DialogActionListener later splits at the last '='. Only modes 2 and 3 are offered unless the
 * arguments enable more statistics.
 */
package app.history;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import app.callbacks.ClickHandler;
import app.callbacks.SystemBarsDialog;
import app.background.SheetShowListener;
import app.calc.support.StatisticUtils;
import app.layout.DeviceUiUtils;
import app.layout.AppUtils;
import app.listadapters.MixedItemAdapter;
import app.logging.Logger2;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * ============================================================
 * 历史弹窗
 *
 * <p>对选中的历史记录进行统计计算</p>
 * ============================================================
 */

public class HistoryDialogFragment extends BottomSheetDialogFragment {
    public int themeStart;
    public int themeEnd;
    /**
     * Resolved once in onCreate. It tints the confirm text, the selected mode button, the checked
     * checkbox and, for theme types up to 8, the list text.
     */
    public int accentColor;
    /**
     * Index into the eight mode buttons and the mode passed to computeStatistic; buildExpression
     * only builds text for 2 and 3.
     */
    public int selectedMode;
    /**
     * Null when a selected value failed to parse.
     */
    public double[] computedValues;
    public boolean moreStatistics;
    public ResultCallback resultCallback;
    /**
     * Replaced in onCreateDialog by the records list from the arguments.
     */
    public ArrayList records = new ArrayList();

    /**
     * Joins values from last to first. With values 1, 2, 3, mode 3 gives "3+2+1=" and mode 2 gives
     * "(3+2+1)÷3="; with isResult true they become "3+2+1" and "(3+2+1)/3". A single record gives
     * just its value in any mode, with "=" unless isResult. An empty list, or any other mode with
     * two or more records, gives "".
     */
    public static String buildExpression(int mode, ArrayList records, boolean isResult) {
        StringBuilder expression = new StringBuilder();
        if (records.size() != 0) {
            if (records.size() == 1) {
                return expression.append(((HistoryRecord) records.get(0)).value).append(isResult ? "" : "=").toString();
            }
            int index = records.size() - 1;
            while (index > 0) {
                expression.append(((HistoryRecord) records.get(index)).value);
                expression.append("+");
                index--;
            }
            expression.append(((HistoryRecord) records.get(0)).value);
            if (mode == 3) {
                return expression.append(isResult ? "" : "=").toString();
            }
            if (mode == 2) {
                expression.insert(0, "(");
                expression.append(isResult ? ")/" : ")÷");
                return expression.append(records.size()).append(isResult ? "" : "=").toString();
            }
        }
        return "";
    }

    /**
     * Any exception from computeStatistic is logged and shown as "err", the same text as for null
     * values.
     */
    public static void showResult(double[] values, int mode, TextView resultView) {
        try {
            if (values != null) {
                resultView.setText(StatisticUtils.computeStatistic(values, mode, CalculateConstants.scale));
            } else {
                Logger2.instance.error("历史弹窗计算结果出现错误", new Object[0]);
                resultView.setText("err");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.instance.error("历史弹窗计算结果出现异常", new Object[0]);
            resultView.setText("err");
        }
    }

    /**
     * The button index is the mode number, so modeBtns must hold eight buttons in mode order. The
     * selected button gets the accent color on the current layer of its StateListDrawable
     * background. showResult must run before appendExpression, because appendExpression prepends
     * to the text showResult just wrote.
     */
    public final void updateModeButtons(Button[] modeBtns, TextView r, List items) {
        Context ctx = requireContext(); double[] rs = computedValues; int m = selectedMode; int ac = accentColor;
        for (int mode = 0; mode < 8; ++mode) {
            modeBtns[mode].setSelected(mode == m);
            modeBtns[mode].setTextColor(ctx.getColor(modeBtns[mode].isSelected() ? 2131099696 : 2131099793));
            if (modeBtns[mode].isSelected()) {
                ((GradientDrawable) ((StateListDrawable) modeBtns[mode].getBackground()).getCurrent()).setColor(ac);
            }
        }
        showResult(rs, m, r);
        appendExpression(r, items);
    }

    /**
     * Reads the current text, so calling it twice without showResult in between prepends the
     * expression twice. Only items with selected set count, the same filter toSelectedDoubles
     * uses.
     */
    public final void appendExpression(TextView resultView, List items) {
        String result = resultView.getText().toString();
        ArrayList selected = new ArrayList();
        Iterator itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            HistoryRecord item = (HistoryRecord) itemIterator.next();
            if (item.selected) {
                selected.add(item);
            }
        }
        result = buildExpression(selectedMode, selected, false) + result;
        resultView.setText(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.themeStart = CalculateConstants.themeType;
        this.themeEnd = CalculateConstants.customColor;
        // A zero from resolveColor falls back to a fixed color resource.
        this.accentColor = AppUtils.resolveColor(this.themeStart, this.themeEnd, requireContext());
        if (this.accentColor == 0) {  // 主题色
            this.accentColor = requireContext().getColor(2131099794);
        } else {
            this.accentColor = AppUtils.resolveColor(this.themeStart, this.themeEnd, requireContext());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity the default dialog is returned, and none of the wiring below
        // happens.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        SystemBarsDialog dialog = new SystemBarsDialog(2132082988, 3, requireContext());  // 启动弹窗
        View root = LayoutInflater.from(requireContext()).inflate(2131558519, null);
        dialog.setContentView(root);
        dialog.setOnShowListener(new SheetShowListener(this, 4));
        Button pingBtn = root.findViewById(R.id.history_sub1);  // 取消
        Button copyBtn = root.findViewById(R.id.history_title4);  // 确定/统计
        TextView resultView = root.findViewById(R.id.history_selectname);  // 结果
        Button mode0Btn = root.findViewById(R.id.btnMode0);
        Button mode1Btn = root.findViewById(R.id.btnMode1);
        Button mode2Btn = root.findViewById(R.id.btnMode2);
        Button mode3Btn = root.findViewById(R.id.btnMode3);
        Button mode4Btn = root.findViewById(R.id.btnMode4);
        Button mode5Btn = root.findViewById(R.id.btnMode5);
        Button mode6Btn = root.findViewById(R.id.btnMode6);
        Button mode7Btn = root.findViewById(R.id.btnMode7);
        CheckBox resultMode = root.findViewById(R.id.noexit);
        TextView menuTv = root.findViewById(R.id.name);
        HorizontalScrollView entries = root.findViewById(R.id.entries);
        mode6Btn.setTextSize((float) (DeviceUiUtils.isChineseLocale(requireContext()) ? 12 : 14));
        Bundle data = getArguments();
        // Without arguments the records list stays empty and more statistics stays off.
        if (data != null) {
            this.records = data.getParcelableArrayList("dataBaseCalculates");
            this.moreStatistics = data.getBoolean("enableMoreStatistics", false);
        }
        copyBtn.setTextColor(this.accentColor);
        copyBtn.setText(getString(this.moreStatistics ? 2132017626 : 2132017479));
        // All modes except 2 and 3 are hidden before the first draw, and are shown again below
        // only when more statistics is on.
        menuTv.setVisibility(View.GONE);
        mode0Btn.setVisibility(View.GONE);
        mode1Btn.setVisibility(View.GONE);
        mode4Btn.setVisibility(View.GONE);
        mode5Btn.setVisibility(View.GONE);
        mode6Btn.setVisibility(View.GONE);
        mode7Btn.setVisibility(View.GONE);
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        int[] colors = new int[]{this.accentColor, -5263183};
        resultMode.setButtonTintList(new ColorStateList(states, colors));
        Button[] modeBtns = new Button[]{mode0Btn, mode1Btn, mode2Btn, mode3Btn, mode4Btn, mode5Btn, mode6Btn, mode7Btn};
        // Each new dialog starts in mode 3, so the first result and a plain confirm use the
        // "a+b+c=" form.
        selectedMode = 3;
        mode3Btn.setSelected(true);
        // The checkbox starts from the state saved by the last confirm. setChecked runs before its
        // listener is attached, so it does not trigger HistoryCheckListener.
        resultMode.setChecked(CalculateConstants.historyChecked);
        List items = AppUtils.toCalculateItems(resultMode.isChecked(), records); // 构建计算项
        // Shared by every listener below. HistoryCheckListener swaps the list inside it, and the
        // others read it on each event.
        AtomicReference selectionRef = new AtomicReference(items);
        try {
            computedValues = HistoryRecord.toSelectedDoubles((List) selectionRef.get());
        } catch (Exception e) {
            computedValues = null;
            e.printStackTrace();
        }
        updateModeButtons(modeBtns, resultView, (List) selectionRef.get());
        // 仅在更多统计时显示其余模式按钮
        mode0Btn.setVisibility(this.moreStatistics ? 0 : 8);
        mode1Btn.setVisibility(this.moreStatistics ? 0 : 8);
        mode4Btn.setVisibility(this.moreStatistics ? 0 : 8);
        mode5Btn.setVisibility(this.moreStatistics ? 0 : 8);
        mode6Btn.setVisibility(this.moreStatistics ? 0 : 8);
        mode7Btn.setVisibility(this.moreStatistics ? 0 : 8);
        RecyclerView recyclerView = root.findViewById(R.id.recylersidemuitem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Reverse layout with stack from end puts the first item at the bottom and keeps the list
        // anchored there.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        MixedItemAdapter adapter2 = new MixedItemAdapter(2);
        recyclerView.setLayoutManager(layoutManager);
        adapter2.items = (List) selectionRef.get();
        if (themeStart <= 8) {
            adapter2.textColor = accentColor;
        }
        recyclerView.setAdapter(adapter2);
        resultMode.setOnCheckedChangeListener(new HistoryCheckListener(this, selectionRef, resultView, entries, adapter2));
        // The last argument of each listener selects its action; for ModeClickListener, 0 sets
        // mode 2 and any other value sets mode 3.
        mode0Btn.setOnClickListener(new PeriodFilterClickListener(this, modeBtns, resultView, selectionRef, 3));
        mode1Btn.setOnClickListener(new PeriodFilterClickListener(this, modeBtns, resultView, selectionRef, 4));
        mode2Btn.setOnClickListener(new ModeClickListener(this, modeBtns, resultView, selectionRef, entries, 0));
        mode3Btn.setOnClickListener(new ModeClickListener(this, modeBtns, resultView, selectionRef, entries, 1));
        mode4Btn.setOnClickListener(new PeriodFilterClickListener(this, modeBtns, resultView, selectionRef, 5));
        mode5Btn.setOnClickListener(new PeriodFilterClickListener(this, modeBtns, resultView, selectionRef, 0));
        mode6Btn.setOnClickListener(new PeriodFilterClickListener(this, modeBtns, resultView, selectionRef, 1));
        mode7Btn.setOnClickListener(new PeriodFilterClickListener(this, modeBtns, resultView, selectionRef, 2));
        adapter2.payload = new SignToggleListener(this, resultView, selectionRef, entries);
        pingBtn.setOnClickListener(new ClickHandler(7, dialog));
        // The result view is passed as the text to read and the checkbox as the state to save; 0
        // selects the history branch.
        copyBtn.setOnClickListener(new DialogActionListener(this, resultView, selectionRef, resultMode, dialog, 0));
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = DeviceUiUtils.getScreenWidth(requireContext());
        // -2 is WRAP_CONTENT; the width is the full screen width.
        layoutParams.height = -2;
        root.setLayoutParams(layoutParams);
        // The drawable background is set only when isHarmonyOs is true or the API level is below
        // 31.
        if (DeviceUiUtils.isHarmonyOs(requireContext()) || Build.VERSION.SDK_INT < 31) {
            root.setBackground(requireContext().getDrawable(2131230915));
        }
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(2132082992);
        }
        return dialog;
    }
}
