/*
 * Builds an account summary screen: a bar chart of monthly balances, income and expense pie
 * charts, per-group category totals, overall and per-year balance texts, and a list of the
 * selected month's records. onCreate gets the activity-scoped AccountViewModel, resolves the theme
 * color and sets selectedDate. onCreateView inflates the layout, sets up the record list, starts
 * loadRecords and builds the month picker dialog. onViewCreated copies the view model's LiveData
 * values into fields, derives the yearly and monthly balances, fills the charts and texts, then
 * registers observers. The chart and text helpers read those fields, so the fields must be
 * assigned before the helpers run; onResume recolors the header and status bar.
 */
package com.example.simplecalculate.ui.account;

import com.contrarywind.view.WheelView;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import androidx.core.view.ViewCompat;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;


import app.bill.list.BillListAdapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transition.MultiCallback;

import com.example.simplecalculate.data.AccountAmount;
import com.example.simplecalculate.data.ViewModelStateHolder;
import com.example.simplecalculate.data.AccountQueryTask;
import com.example.simplecalculate.data.DataAccountDatabase_Impl;
import com.example.simplecalculate.widget.RoundedPieChart;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;


import app.util.StatusMapper;

import app.storage.ExpressionCalc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import listeners.RecordItemListener;

import markers.BarMarkerView;

import widgets.BackPressCallback;

import org.angmarch.views.NiceSpinner;

import ui.countdown.NavigationClickListener;

import app.view.ActionHandler;

import compare.KeyComparator;

import app.dispatch.TaskHandler;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import androidx.core.content.ContextCompat;
import app.util.ButtonStateHelper;


/**
 * Every field is public and filled in the lifecycle callbacks; the helper objects built here
 * (SummaryAxisFormatter, SummaryBindingHandler, SummaryDataObserver, YearSelectListener) are
 * handed this fragment.
 */
public class SummaryFragment extends Fragment {
    /**
     * Per-year balance produced by AppUtils.diffAmountsByKey from the yearly income and expense
     * lists; its values are read as Float, and its keys become the year spinner's entries.
     */
    public TreeMap yearlyBalance;
    public BillListAdapter recordAdapter;
    public TextView mainIncomeText;
    public TextView sidelineIncomeText;
    public TextView financingIncomeText;
    public TextView subsidyIncomeText;
    public TextView otherIncomeText;
    public TextView dailyExpenseText;
    public TextView socialExpenseText;
    public TextView fixedExpenseText;
    public TextView workExpenseText;
    public TextView otherExpenseText;
    public TextView totalBalanceText;
    public TextView yearBalanceText;
    /**
     * themeType and themeVariant come from the view model in onCreate and are passed to
     * AppUtils.resolveColor, both there and again in onResume.
     */
    public int themeType;
    public int themeVariant;
    /**
     * The resolved theme color, or a fixed resource color when resolveColor returns 0; it colors
     * the picker's confirm and cancel texts.
     */
    public int themeColor;
    public View headerView;
    public AccountViewModel viewModel;
    public BarChart barChart;
    public RoundedPieChart incomePieChart;
    public PieChart expensePieChart;
    public PieData incomePieData;
    public PieData expensePieData;
    public BarData barData;
    public XAxis xAxis;
    public YAxis leftAxis;
    public YAxis rightAxis;
    public LinearLayout topLayout;
    /**
     * Keys of yearlyBalance in TreeMap order; the spinner shows them only when there are at least
     * two.
     */
    public ArrayList years;
    /**
     * Year from the view model; when it is empty, the titles in onViewCreated fall back to
     * StringUtils.currentYear().
     */
    public String selectedYear;
    public NiceSpinner yearSpinner;
    public Button dateButton;
    public pickerview.WheelPickerView datePicker;
    /**
     * Set to the current time in onCreate; loadRecords formats it as "yyyy-MM" for its query, and
     * the date button shows it.
     */
    public Date selectedDate;
    public RecyclerView recordList;
    public TextView hintText;
    public List monthlyIncomeList;
    public List monthlyExpenseList;
    /**
     * Result of AppUtils.monthlyDifference with Float values; setupBarChart gives each entry the
     * next x position in the map's key order.
     */
    public TreeMap monthlyBalance;
    public List incomeCategories;
    public List expenseCategories;
    public List yearlyIncomeList;
    public List yearlyExpenseList;
    /**
     * Holds Rx subscriptions; onDestroyView disposes it and puts a fresh instance in its place.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public SummaryFragment() {
        new ArrayList<>();
    }

    /**
     * Turns AccountAmount rows into one pie slice each, paired with one color per slice. A null
     * list yields an empty data set. Each slice's value is its stored amount divided by 100, its
     * label comes from AppUtils.getCycleLabel, and its color comes from the group that its code's
     * StatusMapper ordinal falls in.
     */
    public final PieDataSet buildPieDataSet(List list) {
        ArrayList<PieEntry> list1 = new ArrayList<>();
        ArrayList<Integer> list2 = new ArrayList<>();
        if (list != null) {
            for (AccountAmount amount : (List<AccountAmount>) list) {
                // Stored amounts are divided by 100 for display, so an amount of 12345 becomes a
                // slice value of 123.45.
                float value = amount.amount / 100.0F;
                String categoryCode = amount.name;
                // The name must parse as an integer; a non-numeric name throws
                // NumberFormatException and stops the build.
                String label = AppUtils.getCycleLabel(requireContext(), Integer.parseInt(categoryCode));
                list1.add(new PieEntry(value, label));
                String code = amount.name;
                Context context = requireContext();
                int type = ButtonStateHelper.fromCode(Integer.parseInt(code));
                int color;
                // A type of 0 takes the same color as the default branch below.
                if (type == 0) {
                    color = context.getColor(2131099801);
                } else {
                    // Ordinals listed under one case share a slice color; any ordinal not listed
                    // gets the default color.
                    switch (StatusMapper.ordinal(type)) {
                        case 0:
                        case 2:
                            color = context.getColor(2131100549);
                            break;
                        case 1:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                            color = context.getColor(2131100555);
                            break;
                        case 3:
                            color = context.getColor(2131100543);
                            break;
                        case 4:
                            color = context.getColor(2131100551);
                            break;
                        case 5:
                            color = context.getColor(2131100545);
                            break;
                        case 6:
                            color = context.getColor(2131099689);
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            color = context.getColor(2131100553);
                            break;
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            color = context.getColor(2131100558);
                            break;
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                            color = context.getColor(2131099692);
                            break;
                        case 34:
                            color = context.getColor(2131100556);
                            break;
                        default:
                            color = context.getColor(2131099801);
                            break;
                    }
                }
                // Appended in the same order as the entries in list1, so the color at index i
                // paints slice i.
                list2.add(Integer.valueOf(color));
            }
        }
        // setColors pairs colors with entries by position, which relies on both lists being filled
        // in the same loop.
        PieDataSet set = new PieDataSet(list1, "Label");
        set.setColors(list2);
        return set;
    }

    /**
     * Needs expensePieData and expensePieChart to be set already; onViewCreated builds the data
     * just before calling this.
     */
    public final void setupExpensePieChart(List list) {
        expensePieData.setDrawValues(false);
        expensePieData.setValueTextColor(requireContext().getColor(2131099801));
        expensePieData.setValueTextSize(8.0F);
        // Mode 1 is this fragment's formatter for the expense pie; the income pie uses 0 and the
        // bar chart's x axis uses 2.
        expensePieData.setValueFormatter(new SummaryAxisFormatter(this, 1));
        expensePieChart.setData(expensePieData);
        // Hole and transparent-circle radii are percentages of the chart radius, leaving a ring
        // with room for the center text.
        expensePieChart.setHoleRadius(68.0F);
        expensePieChart.setTransparentCircleRadius(70.0F);
        expensePieChart.animateXY(1000, 1000);
        expensePieChart.setDrawCenterText(true);
        // The total is formatted, then its digits are grouped with "," for the current locale.
        String total = AppUtils.formatAmountSum(list);
        String formatted = ExpressionCalc.groupDigitsLocale(requireContext(), total, ",");
        // A total that formats to exactly "0" leaves the center blank; otherwise the total is
        // shown with a leading "-", either in the Chinese-locale text or after "Total expense".
        expensePieChart.setCenterText("0".equals(formatted) ? ""
                : String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u603b\u652f\u51fa\n-%s" : "Total expense\n-%s", formatted));
        expensePieChart.setCenterTextSize(16.0F);
        expensePieChart.setHoleColor(requireContext().getColor(2131099696));
        expensePieChart.setCenterTextColor(requireContext().getColor(2131099793));
        expensePieChart.getLegend().setEnabled(false);
        expensePieChart.setDrawEntryLabels(false);
        expensePieChart.setRotationEnabled(false);
        // Touch and rotation are turned off, so the chart is display-only and no slice can be
        // selected.
        expensePieChart.setTouchEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        expensePieChart.setDescription(description);
    }

    /**
     * Same setup as setupExpensePieChart, but for income: the formatter uses mode 0, no-data text
     * gets a color, slices are drawn rounded, and the total gets a "+" prefix.
     */
    public final void setupIncomePieChart(List list) {
        incomePieData.setDrawValues(false);
        incomePieData.setValueTextColor(requireContext().getColor(2131099801));
        incomePieData.setValueTextSize(8.0F);
        incomePieData.setValueFormatter(new SummaryAxisFormatter(this, 0));
        incomePieChart.setData(incomePieData);
        incomePieChart.setNoDataTextColor(requireContext().getColor(2131099795));
        incomePieChart.setHoleRadius(68.0F);
        incomePieChart.setTransparentCircleRadius(70.0F);
        incomePieChart.animateXY(1000, 1000);
        incomePieChart.setDrawCenterText(true);
        String total = AppUtils.formatAmountSum(list);
        String formatted = ExpressionCalc.groupDigitsLocale(requireContext(), total, ",");
        incomePieChart.setCenterText("0".equals(formatted) ? ""
                : String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u603b\u6536\u5165\n+%s" : "Total income\n+%s", formatted));
        incomePieChart.setCenterTextSize(16.0F);
        incomePieChart.setHoleColor(requireContext().getColor(2131099696));
        incomePieChart.setCenterTextColor(requireContext().getColor(2131099793));
        Description description = new Description();
        description.setEnabled(false);
        incomePieChart.setDescription(description);
        incomePieChart.getLegend().setEnabled(false);
        incomePieChart.setDrawEntryLabels(false);
        incomePieChart.setRotationEnabled(false);
        incomePieChart.setTouchEnabled(false);
        incomePieChart.setDrawRoundedSlices(true);
    }

    /**
     * Builds one bar per entry of monthlyBalance, with x running 0, 1, 2 and so on. A null map
     * gives an empty chart. Example: balances 50 then -20 produce bars (0, 50) in one color and
     * (1, 20) in another, so the color, not the height, marks a negative month.
     */
    public final void setupBarChart() {
        TreeMap monthlyBalance = this.monthlyBalance;
        ArrayList<BarEntry> list = new ArrayList<>();
        ArrayList<Integer> list1 = new ArrayList<>();
        if (monthlyBalance != null) {
            float x = 0.0F;
            for (Map.Entry entry : (Set<Map.Entry>) monthlyBalance.entrySet()) {
                float nextX;
                // The Float unboxing throws if a map value is null.
                if ((Float) entry.getValue() >= 0.0F) {
                    nextX = 1.0F + x;
                    float floatValue = (Float) entry.getValue();
                    list.add(new BarEntry(x, floatValue));
                    list1.add(Integer.valueOf(requireContext().getColor(2131100543)));
                } else {
                    // Negative balances are drawn as positive bars in a different color
                    nextX = 1.0F + x;
                    float magnitude = 0.0F - (Float) entry.getValue();
                    list.add(new BarEntry(x, magnitude));
                    list1.add(Integer.valueOf(requireContext().getColor(2131100553)));
                }
                x = nextX;
            }
        }
        BaseDataSet<BarEntry> set = new BarDataSet(list, "\u6708\u7ed3\u4f59\u7edf\u8ba1");
        set.setColors(list1);
        // Bound to the right axis. Because negative balances are flipped, no bar value is below
        // that axis's minimum of 0.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        ArrayList list2 = new ArrayList<>();
        list2.add(set);
        (barData = new BarData(list2)).setBarWidth(0.5F);
        barData.setValueTextSize(10.0F);
        barData.setDrawValues(false);
        barData.setValueTextColor(requireContext().getColor(2131099793));
        // Needs xAxis, which onViewCreated takes from barChart before it calls this method.
        xAxis.setValueFormatter(new SummaryAxisFormatter(this, 2));
        barChart.setData(barData);
        // The chart is told that its data changed and is redrawn, so a repeated call replaces the
        // previous bars.
        barChart.notifyDataSetChanged();
        barChart.invalidate();
        Context context = requireContext();
        BarChart chart = barChart;
        // A new marker is made on each call; selecting a bar shows it, and SummaryBindingHandler
        // receives its events.
        BarMarkerView marker = new BarMarkerView(context, chart);
        marker.setChartView(barChart);
        barChart.setMarker(marker);
        marker.setOnMarkerViewListener(new SummaryBindingHandler(this));
    }

    /**
     * Sums every balance in map into the total text, e.g. 10.5 and -3.0 give 7.5, shown with ","
     * digit grouping. When year is not empty, it also shows yearlyBalance's value for that year,
     * or "0.0" when the year has no entry.
     */
    public final void updateBalanceTexts(String year, TreeMap map) {
        TextView view = totalBalanceText;
        float total = 0.0F;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            total += (Float) entry.getValue();
        }
        String totalText = String.valueOf(total);
        view.setText(ExpressionCalc.groupDigitsLocale(getContext(), totalText, ","));
        // An empty year leaves yearBalanceText as it was.
        if (DeviceUiUtils.areAllNotEmpty(year)) {
            Float yearTotal = (Float) yearlyBalance.get(year);
            TextView yearView = yearBalanceText;
            String yearText = yearTotal != null ? String.valueOf(yearTotal) : "0.0";
            yearView.setText(ExpressionCalc.groupDigitsLocale(getContext(), yearText, ","));
        }
    }

    /**
     * Shows the total of each income group and each expense group in its own text view. Income
     * rows map StatusMapper ordinals 2 to 6 to the main, sideline, financing, subsidy and other
     * texts and skip the rest. Expense rows are first merged per parent code, then sent to five
     * grouped texts. This method only makes texts visible; it never hides them.
     */
    public final void updateCategoryTexts() {
        List incomeCategories = this.incomeCategories;
        if (incomeCategories != null) {
            for (AccountAmount amount : (List<AccountAmount>) incomeCategories) {
                // Each name must be a numeric code; a non-numeric one throws
                // NumberFormatException.
                int ordinal = StatusMapper.ordinal(ButtonStateHelper.fromCode(Integer.parseInt(amount.name)));
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                if (ordinal != 6) {
                                    continue;
                                }
                                // setVisibility(0) is View.VISIBLE, so the text appears only once
                                // a matching category exists.
                                otherIncomeText.setVisibility(0);
                                otherIncomeText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u5176\u4ed6 %s" : "Other %s",
                                        ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                                continue;
                            }
                            subsidyIncomeText.setVisibility(0);
                            subsidyIncomeText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u8865\u52a9 %s" : "Subsidy %s",
                                    ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                            continue;
                        }
                        financingIncomeText.setVisibility(0);
                        financingIncomeText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u7406\u8d22 %s" : "Financing %s",
                                ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                        continue;
                    }
                    sidelineIncomeText.setVisibility(0);
                    sidelineIncomeText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u526f\u4e1a %s" : "Sideline %s",
                            ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                    continue;
                }
                mainIncomeText.setVisibility(0);
                mainIncomeText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u4e3b\u4e1a %s" : "Main %s",
                        ExpressionCalc.formatAmount(requireContext(), amount.amount)));
            }
        }
        List expenseCategories = this.expenseCategories;
        if (expenseCategories != null) {
            ArrayList list = new ArrayList<>();
            list.addAll(expenseCategories);
            // Sub-category codes above 100 are folded into their parent category
            for (int i = 0; i < list.size(); i++) {
                int parseInt = Integer.parseInt(((AccountAmount) list.get(i)).name);
                if (parseInt > 100) {
                    // Integer division drops the last digit, so code 205 becomes 200. Codes of 100
                    // or less are kept unchanged.
                    int parentCode = parseInt / 10 * 10;
                    ((AccountAmount) list.get(i)).name = String.valueOf(parentCode);
                }
            }
            // Sorts the merged rows with KeyComparator in mode 2 before they are summed.
            Collections.sort(list, new KeyComparator(2));
            // Sums amounts per code string. For example, two rows named "200" with 30 and 20
            // become one entry of 50. If the key maps to a null value, the stored sum restarts at
            // 0.
            TreeMap map = new TreeMap<>();
            int size = list.size();
            int i = 0;
            while (true) {
                long sum = 0L;
                if (i >= size) {
                    break;
                }
                Object item = list.get(i);
                i++;
                AccountAmount amount = (AccountAmount) item;
                if (map.containsKey(amount.name)) {
                    Long previous = (Long) map.get(amount.name);
                    String key = amount.name;
                    if (previous != null) {
                        sum = previous + amount.amount;
                    }
                    map.put(key, sum);
                    continue;
                }
                map.put(amount.name, amount.amount);
            }
            // The list is rebuilt with one row per code, in the TreeMap's string key order.
            list.clear();
            for (String s : (Set<String>) map.keySet()) {
                Long total = (Long) map.get(s);
                long value = total == null ? 0L : total.longValue();
                AccountAmount amount = new AccountAmount();
                amount.name = s;
                amount.amount = value;
                list.add(amount);
            }
            int size1 = list.size();
            int index = 0;
            while (index < size1) {
                Object item = list.get(index);
                index++;
                AccountAmount amount = (AccountAmount) item;
                // Ordinals 7–12, 13–20, 21–28, 29–33 and 34 go to the daily, social, fixed, work
                // and other texts; any other ordinal is skipped.
                switch (StatusMapper.ordinal(ButtonStateHelper.fromCode(Integer.parseInt(amount.name)))) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        dailyExpenseText.setVisibility(0);
                        dailyExpenseText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u65e5\u5e38 %s" : "Daily %s",
                                ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                        continue;
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        socialExpenseText.setVisibility(0);
                        socialExpenseText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u793e\u4ea4 %s" : "Social %s",
                                ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                        continue;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                        fixedExpenseText.setVisibility(0);
                        fixedExpenseText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u56fa\u5b9a %s" : "Fixed %s",
                                ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                        continue;
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                        workExpenseText.setVisibility(0);
                        workExpenseText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u5de5\u4f5c %s" : "Work %s",
                                ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                        continue;
                    case 34:
                        otherExpenseText.setVisibility(0);
                        otherExpenseText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "\u5176\u4ed6 %s" : "Other %s",
                                ExpressionCalc.formatAmount(requireContext(), amount.amount)));
                        continue;
                    default:
                        continue;
                }
            }
            return;
        }
    }

    /**
     * Queries the DATAACCOUNT rows whose account_name is "default" and whose String_time falls in
     * selectedDate's month. The query runs on the io scheduler, and TaskHandler in mode 6 receives
     * the result on the main thread. selectedDate must already be set, which onCreate does before
     * onCreateView calls this.
     */
    public final void loadRecords() {
        TaskHandler runner = new TaskHandler(requireContext(), 3);
        String month = StringUtils.formatDate("yyyy-MM", selectedDate);
        ViewModelStateHolder dao = (ViewModelStateHolder) runner.target;
        dao.getClass();
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        // The query is taken from Room's pool with room for two bind arguments, matching the two
        // "?" placeholders.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM DATAACCOUNT WHERE account_name=? AND strftime('%Y-%m',String_time)=?", 2);
        // Bind indexes start at 1: the first binds account_name, the second the "yyyy-MM" month
        // compared against strftime('%Y-%m', String_time).
        query.bindString(1, "default");
        // If formatDate returns null, the month is bound as SQL NULL, and the comparison then
        // matches no row.
        if (month == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, month);
        }
        String[] tables = {"DATAACCOUNT"};
        // The task wraps the query as the Callable that Single.fromCallable runs off the main
        // thread.
        AccountQueryTask task = new AccountQueryTask(dao, query, 1);
        Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskHandler(6, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered with this fragment as the lifecycle owner, so the dispatcher uses the
        // callback only while the fragment is started and drops it when the fragment is destroyed.
        BackPressCallback backHandler = new BackPressCallback(8, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backHandler);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullParameter(activity, "owner");
        // Store, factory and extras come from the activity, not the fragment, so every fragment of
        // the activity that asks with the same key gets the same AccountViewModel instance.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        ViewModelProvider provider = ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);
        String className = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name and so cannot form a key; this
        // mirrors the check in ViewModelProvider's class-based lookup.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is built as the default-key prefix plus the class name, which matches the key
        // ViewModelProvider.get(Class) uses, so this lookup finds the same instance that lookup
        // would.
        themeType = (viewModel = (AccountViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass)).getThemeType2();
        int variant = themeVariant = viewModel.getThemeCustomColor2();
        // resolveColor returns 0 when no color applies, and a fixed resource color is used in that
        // case.
        themeColor = AppUtils.resolveColor(themeType, variant, requireContext()) == 0 ? requireContext().getColor(2131099720) : AppUtils.resolveColor(themeType, themeVariant, requireContext());
        // Defaults the selected month to the current time; loadRecords and the date button rely on
        // this value being non-null.
        selectedDate = new Date();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(2131558594, group, false);
        View insetsTarget = view.findViewById(2131363872);
        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        // Window insets arriving at the decor root view are handed to WindowInsetsListener in mode
        // 3 together with insetsTarget.
        WindowInsetsListener insetsListener = new WindowInsetsListener(insetsTarget, 3);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        this.dateButton = (Button) view.findViewById(2131363871);
        recordList = (RecyclerView) view.findViewById(2131363869);
        hintText = (TextView) view.findViewById(2131363868);
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
        // A vertical (orientation 1) layout with reverse layout places the first adapter item at
        // the bottom, and stackFromEnd anchors the content to the bottom edge.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        manager.setOrientation(1);
        recordList.setLayoutManager(manager);
        BillListAdapter adapter = recordAdapter = new BillListAdapter(0);
        recordList.setAdapter(adapter);
        recordAdapter.clickHandler = new RecordItemListener();
        // Starts the month query once the adapter is attached, so the result has a list to fill.
        loadRecords();
        Context context = requireContext();
        SummaryBindingHandler callbacks = new SummaryBindingHandler(this);
        pickerconfig.PickerConfig options = new pickerconfig.PickerConfig();
        // Several options are assigned twice; the later value wins, so the picker ends up with two
        // visible columns, 5 visible rows, line spacing 4.5, text size 17, alpha gradient on and
        // themeColor for both buttons.
        options.visibleColumns = new boolean[]{true, true, true, false, false, false};
        options.confirmTextColor = -16417281;
        options.cancelTextColor = -16417281;
        options.contentTextSize = 18;
        options.contentTextColor = -14013910;
        options.lineSpacing = 1.6F;
        Typeface typeface = Typeface.MONOSPACE;
        options.lineStyle = WheelView.DividerType.FILL;
        options.visibleItemCount = 9;
        options.alphaGradient = false;
        options.context = context;
        // SummaryBindingHandler receives the chosen date from the picker.
        options.dateSelectListener = callbacks;
        // ActionHandler in mode 5 is the listener for the picker's custom layout.
        ActionHandler layoutHandler = new ActionHandler(5, this);
        options.layoutRes = 2131558717;
        options.layoutListener = layoutHandler;
        options.changeListener = new MultiCallback(17);
        options.visibleColumns = new boolean[]{true, true, false, false, false, false};
        options.cancelText = getString(2132017358);
        options.confirmText = getString(2132017479);
        options.confirmTextColor = options.cancelTextColor = themeColor;
        options.contentTextColor = requireContext().getColor(2131099793);
        options.contentTextSize = 17;
        options.cyclic = true;
        options.clickListener = new NavigationClickListener();
        options.visibleItemCount = 5;
        options.lineSpacing = 4.5F;
        options.alphaGradient = true;
        // Building the picker creates its dialog, which is configured directly after this.
        Dialog dialog = (datePicker = new pickerview.WheelPickerView(options)).dialog;
        dialog.setCanceledOnTouchOutside(false);
        // The picker content spans the full width (-1 is MATCH_PARENT) and half the screen height,
        // with gravity 80 (Gravity.BOTTOM) pinning it to the bottom edge.
        int height = (int) (DeviceUiUtils.getScreenHeight(requireContext()) * 0.5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height, 80);
        params.leftMargin = 0;
        params.rightMargin = 0;
        datePicker.contentContainer.setLayoutParams(params);
        datePicker.contentContainer.setBackground(ContextCompat.getDrawable(requireContext(), 2131230915));
        Window window = dialog.getWindow();
        // getWindow can return null, and the animation, bottom gravity and 0.3 dim are applied
        // only when a window exists.
        if (window != null) {
            window.setWindowAnimations(2132083889);
            window.setGravity(80);
            window.setDimAmount(0.3F);
        }
        TextView dateText = this.dateButton;
        Date date = this.selectedDate;
        // Shows selectedDate as year and month in a locale-dependent format; on other locales this
        // is the same "yyyy-MM" pattern the query uses.
        dateText.setText(StringUtils.formatDate(DeviceUiUtils.isChineseLocale(requireContext()) ? "yyyy\u5e74MM\u6708" : "yyyy-MM", date));
        // DateTimeClickListener in mode 1 handles clicks on the date button.
        this.dateButton.setOnClickListener(new DateTimeClickListener(this, 1));
        return view;
    }

    /**
     * View fields are cleared because the fragment can outlive its view hierarchy. disposables is
     * disposed and replaced with a new one here, so a recreated view starts with an empty set.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        topLayout = null;
        yearSpinner = null;
        barChart = null;
        incomePieChart = null;
        expensePieChart = null;
        mainIncomeText = null;
        sidelineIncomeText = null;
        financingIncomeText = null;
        subsidyIncomeText = null;
        otherIncomeText = null;
        dailyExpenseText = null;
        socialExpenseText = null;
        fixedExpenseText = null;
        workExpenseText = null;
        otherExpenseText = null;
        yearBalanceText = null;
        totalBalanceText = null;
        headerView = null;
        dateButton = null;
        datePicker = null;
        disposables.dispose();
        // The adapter is detached before the list is nulled, so the RecyclerView gives up its
        // reference to the adapter.
        recordList.setAdapter(null);
        recordList = null;
        hintText = null;
        recordAdapter = null;
        disposables = new CompositeDisposable();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reselects the remembered year only when the spinner has entries to show, that is at
        // least two years, and that year is among them. This relies on onViewCreated having filled
        // years and yearSpinner.
        if (years.size() > 1 && years.contains(selectedYear)) {
            yearSpinner.setSelectedIndex(years.indexOf(selectedYear));
        }
        // Reads the theme color again on each resume, falling back to the same resource color that
        // onCreate uses when the result is 0.
        int color = AppUtils.resolveColor(themeType, themeVariant, requireContext());
        if (color == 0) {
            color = requireContext().getColor(2131099720);
        }
        GradientDrawable.Orientation orientation;
        // The header fades from light shade 0 to light shade 1 of the theme color, and the top
        // layout fades from the theme color itself to light shade 0. Light shade 2 becomes the
        // status bar color.
        GradientDrawable drawable = new GradientDrawable(orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{DeviceUiUtils.createLightColors(color)[0], DeviceUiUtils.createLightColors(color)[1]});
        GradientDrawable drawable1 = new GradientDrawable(orientation, new int[]{color, DeviceUiUtils.createLightColors(color)[0]});
        headerView.setBackground(drawable);
        topLayout.setBackground(drawable1);
        DeviceUiUtils.setStatusBarColor(requireActivity(), DeviceUiUtils.createLightColors(color)[2]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        topLayout = (LinearLayout) requireView().findViewById(2131363867);
        barChart = (BarChart) requireView().findViewById(2131363843);
        incomePieChart = (RoundedPieChart) requireView().findViewById(2131363859);
        expensePieChart = (PieChart) requireView().findViewById(2131363851);
        TextView barTitleText = (TextView) requireView().findViewById(2131363842);
        TextView incomeTitleText = (TextView) requireView().findViewById(2131363866);
        TextView expenseTitleText = (TextView) requireView().findViewById(2131363858);
        TextView titleText = (TextView) requireView().findViewById(2131363847);
        headerView = requireView().findViewById(2131363848);
        // getAccountUnit2 is used as an index into a string array resource, so it has to fall
        // within that array's bounds.
        titleText.setText(getResources().getStringArray(2130903041)[viewModel.getAccountUnit2()]);
        // Entries of type 0 are income and of type 1 expense: the type-1 results (category totals,
        // monthly list, yearTotals) are the expense side here, as on the expense page.
        if (viewModel.categoryTotalsLiveData == null) {
            // The LiveData is created on first use, so getValue returns null until something sets
            // a value; the helpers below accept null lists.
            viewModel.categoryTotalsLiveData = new MutableLiveData();
        }
        yearlyExpenseList = (List) viewModel.categoryTotalsLiveData.getValue();
        if (viewModel.dailyTotalsLiveData == null) {
            viewModel.dailyTotalsLiveData = new MutableLiveData();
        }
        List list = yearlyIncomeList = (List) viewModel.dailyTotalsLiveData.getValue();
        // Subtracts the expense list from the income list per key; the keys of the result become
        // the years for the spinner.
        yearlyBalance = AppUtils.diffAmountsByKey(list, yearlyExpenseList);
        yearSpinner = (NiceSpinner) requireView().findViewById(2131363845);
        totalBalanceText = (TextView) requireView().findViewById(2131363846);
        yearBalanceText = (TextView) requireView().findViewById(2131363850);
        TextView balanceTitleText = (TextView) requireView().findViewById(2131363844);
        yearSpinner.setTextColor(requireContext().getColor(2131099801));
        years = new ArrayList<>(yearlyBalance.keySet());
        selectedYear = viewModel.getAccountYear2();
        // setVisibility(8) is View.GONE: with one year or none, the spinner is hidden and never
        // given data.
        if (years.size() <= 1) {
            yearSpinner.setVisibility(8);
        } else {
            yearSpinner.attachDataSource(years);
        }
        // YearSelectListener receives the four title views, so choosing another year can update
        // them.
        yearSpinner.setOnSpinnerItemSelectedListener(new YearSelectListener(this, balanceTitleText, barTitleText, incomeTitleText, expenseTitleText));
        // Each title uses selectedYear, or the current year when it is empty, in the
        // Chinese-locale or the English pattern.
        balanceTitleText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "%s\u5e74\u7ed3\u4f59" : "In %s the balance",
                DeviceUiUtils.areAllNotEmpty(selectedYear) ? selectedYear : StringUtils.currentYear()));
        barTitleText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "%s\u5e74\u6bcf\u6708\u7ed3\u4f59\u7edf\u8ba1"
                : "Monthly balance statistics in %s", DeviceUiUtils.areAllNotEmpty(selectedYear) ? selectedYear : StringUtils.currentYear()));
        incomeTitleText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "%s\u5e74\u6536\u5165\u7edf\u8ba1"
                : "%s income statistics", DeviceUiUtils.areAllNotEmpty(selectedYear) ? selectedYear : StringUtils.currentYear()));
        expenseTitleText.setText(String.format(DeviceUiUtils.isChineseLocale(requireContext()) ? "%s\u5e74\u652f\u51fa\u7edf\u8ba1"
                : "%s expenditure statistics", DeviceUiUtils.areAllNotEmpty(selectedYear) ? selectedYear : StringUtils.currentYear()));
        // Fills the total balance and this year's balance before the observers are attached.
        updateBalanceTexts(selectedYear, yearlyBalance);
        if (viewModel.incomeListLiveData == null) {
            viewModel.incomeListLiveData = new MutableLiveData();
        }
        // The "income" LiveData feeds monthlyExpenseList and the "expense" LiveData feeds
        // monthlyIncomeList; monthlyDifference below is applied to these fields in this order.
        monthlyExpenseList = (List) viewModel.incomeListLiveData.getValue();
        if (viewModel.expenseListLiveData == null) {
            viewModel.expenseListLiveData = new MutableLiveData();
        }
        monthlyIncomeList = (List) viewModel.expenseListLiveData.getValue();
        viewModel.getClass();
        new Gson().toJson(viewModel.getIncomeCategories().getValue());
        // The getIncomeCategories value is stored as expenseCategories, the list the expense pie
        // and expense texts use.
        expenseCategories = (List) viewModel.getIncomeCategories().getValue();
        if (viewModel.accountListLiveData == null) {
            // Starts with an empty list rather than null, so incomeCategories is never null on the
            // first drawing.
            viewModel.accountListLiveData = new MutableLiveData();
            ArrayList emptyList = new ArrayList<>();
            viewModel.accountListLiveData.setValue(emptyList);
        }
        new Gson().toJson(viewModel.accountListLiveData.getValue());
        incomeCategories = (List) viewModel.accountListLiveData.getValue();
        // The month balances here are what setupBarChart plots.
        monthlyBalance = AppUtils.monthlyDifference(monthlyIncomeList, monthlyExpenseList);
        new Gson().toJson(monthlyBalance);
        mainIncomeText = (TextView) requireView().findViewById(2131363860);
        sidelineIncomeText = (TextView) requireView().findViewById(2131363861);
        financingIncomeText = (TextView) requireView().findViewById(2131363862);
        subsidyIncomeText = (TextView) requireView().findViewById(2131363863);
        otherIncomeText = (TextView) requireView().findViewById(2131363864);
        dailyExpenseText = (TextView) requireView().findViewById(2131363852);
        socialExpenseText = (TextView) requireView().findViewById(2131363853);
        fixedExpenseText = (TextView) requireView().findViewById(2131363854);
        workExpenseText = (TextView) requireView().findViewById(2131363855);
        otherExpenseText = (TextView) requireView().findViewById(2131363856);
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.setFitBars(true);
        barChart.animateXY(1000, 1000);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.getLegend().setEnabled(false);
        (xAxis = barChart.getXAxis()).setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(12);
        xAxis.setTextColor(requireContext().getColor(2131099793));
        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(0.0F);
        rightAxis.setAxisMinimum(0.0F);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(true);
        // Runs after xAxis and the axes are set up, since setupBarChart sets xAxis's formatter.
        setupBarChart();
        // Both PieData objects must exist before setupIncomePieChart and setupExpensePieChart run,
        // because those methods style them.
        incomePieData = new PieData(buildPieDataSet(incomeCategories));
        expensePieData = new PieData(buildPieDataSet(expenseCategories));
        setupIncomePieChart(incomeCategories);
        incomePieChart.invalidate();
        setupExpensePieChart(expenseCategories);
        expensePieChart.invalidate();
        // The observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed. A LiveData that already holds a value delivers it to a new observer once the
        // view is started. Each observer gets a different mode number, one per LiveData.
        viewModel.categoryTotalsLiveData.observe(getViewLifecycleOwner(), new SummaryDataObserver(this, 1));
        viewModel.dailyTotalsLiveData.observe(getViewLifecycleOwner(), new SummaryDataObserver(this, 0));
        if (viewModel.incomeListLiveData == null) {
            viewModel.incomeListLiveData = new MutableLiveData();
        }
        viewModel.incomeListLiveData.observe(getViewLifecycleOwner(), new SummaryDataObserver(this, 3));
        viewModel.expenseListLiveData.observe(getViewLifecycleOwner(), new SummaryDataObserver(this, 2));
        viewModel.getIncomeCategories().observe(getViewLifecycleOwner(), new SummaryDataObserver(this, 5));
        viewModel.accountListLiveData.observe(getViewLifecycleOwner(), new SummaryDataObserver(this, 4));
    }
}
