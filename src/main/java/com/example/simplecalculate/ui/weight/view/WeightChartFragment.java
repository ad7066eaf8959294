/*
 * Shows one user's weight records as a paged line chart with a list of the same records beside it.
 * onCreate runs loadConfig, which sets theme colors, the DAO holder, the user name and paging
 * defaults that onCreateView then uses. onCreateView binds the views, observes the view model and
 * subscribes to a Room query for the user's rows, with results delivered on the main thread to a
 * ChartCallback. The records list is shared by the list adapter and refreshChart. refreshChart
 * cuts records into pages of pageSize (10 or 100) and plots the currentPage, and the tab and page
 * buttons change pageSize or currentPage before calling it again.
 */
package com.example.simplecalculate.ui.weight.view;

import app.dialog.DialogButtonClickListener;

import app.dao.DaoCallable;

import app.ui.converter.CalcBaseFragment;



import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.account.SummaryAxisFormatter;
import com.example.simplecalculate.ui.account.MultiActionClickListener;
import com.example.simplecalculate.ui.weight.BmiDatabase_Impl;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.bmi.BmiDao;
import app.bmi.BmiRecord;
import app.bmi.BmiViewModel;

import app.alert.DialogController;
import app.alert.AlertDialog2;

import app.text.StringConcat;



import app.ui.observer.ChangeObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;

import marker.ChartMarkerView;

import androidx.room.RoomSQLiteQuery;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.ViewUtils;

import app.dispatch.TaskHandler;
import app.listadapters.CardListAdapter;
import app.callbacks.MultiListener;
import app.dialog.holder.TypedHolder;
import chartactions.ChartCallback;
import chartactions.ChartClickListener;
import chartactions.ChartItemCallback;
import reactive.RxQuery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class WeightChartFragment extends CalcBaseFragment {

    public AlertDialog2 dialog;
    public RecyclerView recordList;
    public FloatingActionButton addButton;
    public BmiRecord database;
    public TextView statusText;
    public LineChart chart;
    public BmiViewModel viewModel;
    public CardListAdapter historyAdapter;
    public Button nextPageButton;
    public Button prevPageButton;
    
    /**
     * Records shown per page. It is set to 10 or 100 by the tab buttons.
     */
    public int pageSize;
    /**
     * 1-based page index. refreshChart moves it back to 1 when it is past pageCount.
     */
    public int currentPage;
    /**
     * Ceiling of records.size() / pageSize. It is recomputed by loadConfig and refreshChart and
     * read by the page buttons.
     */
    public int pageCount;

    public CompositeDisposable disposable;
    /**
     * The same list instance becomes historyAdapter.items, so the adapter and refreshChart read
     * the same records. The synchronized wrapper guards single calls only.
     */
    public final List<BmiRecord> records = Collections.synchronizedList(new ArrayList<>());
    /**
     * refreshChart clears and refills this list in place, then passes it to the chart's data set.
     */
    public ArrayList<Entry> entries = new ArrayList<>();
    public String userName;
    public int themeColor10;
    public int themeKeyPrimary;
    public int themeKeySecondary;
    public TaskHandler daoHolder;
    /**
     * Index 0 holds the 10-per-page tab and index 1 holds the 100-per-page tab. onCreateView fills
     * both before selectTab indexes them.
     */
    public final Button[] tabButtons = new Button[2];

    @Override
    public final void loadConfig() {
        super.loadConfig();
        themeKeyPrimary = CalculateConstants.themeType;
        themeKeySecondary = CalculateConstants.customColor;
        int color = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        // resolveColor returning 0 means no theme color is set, so a fixed color resource is used
        // instead.
        themeColor10 = color == 0 ? requireContext().getColor(2131099794) : AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        daoHolder = new TaskHandler(requireContext(), 18);
        disposable = new CompositeDisposable();
        userName = "default";
        currentPage = 1;
        pageSize = 10;
        // Integer ceiling division. For example, 23 records with pageSize 10 gives (23 + 9) / 10 =
        // 3 pages, and an empty list gives 0.
        pageCount = (records.size() + pageSize - 1) / pageSize;
    }

    @Override
    public final void onClick(View view) {
        int targetPage;
        int i = view.getId();
        Button[] buttons = this.tabButtons;
        if (i == R.id.btn_tab_10) {
            selectTab(0, buttons);
            // Only pageSize changes here. If currentPage is now past the new page count,
            // refreshChart resets it. For example, page 3 of 25 records becomes page 1 when the
            // size switches to 100.
            pageSize = 10;
            refreshChart();
        } else if (i == R.id.btn_tab_100) {
            selectTab(1, buttons);
            pageSize = 100;
            refreshChart();
        } else if (i == R.id.btn_next_page) {
            targetPage = currentPage;
            // pageCount comes from the last refreshChart, so Next never goes past the last page it
            // computed.
            if (targetPage < pageCount) {
                currentPage = targetPage + 1;
            }
            refreshChart();
        } else {
            if (i == R.id.btn_prev_page) {
                targetPage = currentPage;
                // Prev stops at page 1. The chart is refreshed even when the page does not change.
                if (targetPage > 1) {
                    currentPage = targetPage - 1;
                }
                refreshChart();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadConfig runs before the view exists, so daoHolder, disposable, userName and the theme
        // colors are ready for onCreateView.
        loadConfig();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bmi_display, container, false);
        // The activity's store, so the model outlives this fragment's view.
        this.viewModel = new ViewModelProvider(requireActivity()).get(BmiViewModel.class);
        
        this.recordList = view.findViewById(R.id.history_list);
        this.addButton = view.findViewById(R.id.record_entry_btn);
        this.statusText = view.findViewById(R.id.summary_description);
        this.chart = view.findViewById(R.id.trend_chart);
        Button btn10 = view.findViewById(R.id.btn_tab_10);
        Button btn100 = view.findViewById(R.id.btn_tab_100);
        this.nextPageButton = view.findViewById(R.id.btn_next_page);
        this.prevPageButton = view.findViewById(R.id.btn_prev_page);
        Button[] buttons = this.tabButtons;
        buttons[0] = btn10;
        buttons[1] = btn100;
        // The first tab starts selected to match the pageSize of 10 set in loadConfig.
        btn10.setSelected(true);
        btn10.setTextColor(themeColor10);
        btn10.setOnClickListener(this);
        btn100.setOnClickListener(this);
        nextPageButton.setOnClickListener(this);
        prevPageButton.setOnClickListener(this);
        this.historyAdapter = new CardListAdapter(3);
        // The adapter holds the fragment's records list itself, not a copy made here.
        this.historyAdapter.items = records;
        this.recordList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recordList.setAdapter(historyAdapter);
        historyAdapter.callbackA = new ChartCallback(this, 0);
        historyAdapter.callbackB = new ChartItemCallback(this);
        this.addButton.setOnClickListener(new ChartClickListener(this, 0));
        BmiViewModel vm = this.viewModel;
        // The LiveData is created lazily when the shared view model has none yet. The observer is
        // bound to the view lifecycle, so it stops when the view is destroyed.
        if (vm.liveData == null) {
            vm.liveData = new MutableLiveData<>();
        }
        vm.liveData.observe(getViewLifecycleOwner(), new ChangeObserver(3, this));

        TaskHandler handler = this.daoHolder;
        String name = this.userName;
        // The holder's target is cast to BmiDao, and its database is used below for the reactive
        // query.
        BmiDao dao = (BmiDao) handler.target;
        // First page of the user's newest 1000 records
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM bmiData WHERE user_name=? ORDER BY id DESC LIMIT ? OFFSET (? - 1) * ?", 4);
        // The four placeholders are user_name, LIMIT, page number and page size, in that order.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        long limit = 1000;
        query.bindLong(2, limit);
        // Page number 1 makes OFFSET (1 - 1) * 1000 = 0, so the first 1000 rows by descending id
        // are read.
        query.bindLong(3, 1);
        query.bindLong(4, limit);
        String[] tables = {"bmiData"};
        DaoCallable callable = new DaoCallable(13, dao, query);
        // onDestroyView disposes and nulls this field, so it is recreated when the view is built
        // again.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        // The query runs on the IO scheduler and results are observed on the main thread, so
        // ChartCallback can touch views. The tables array names what the query reads. The
        // subscription is kept in disposable so onDestroyView can cancel it.
        disposable.add(RxQuery.createFlowable((BmiDatabase_Impl) dao.database, tables, callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChartCallback(this, 1)));

        LineChart chart = this.chart;
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        YAxis axisRight = chart.getAxisRight();
        ComponentBase legend = chart.getLegend();
        // The x axis sits at the bottom and both axes start at 0. The legend is hidden, and only
        // the left axis is shown, with horizontal grid lines and no axis line.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0.0f);
        axisLeft.setAxisMinimum(0.0f);
        legend.setEnabled(false);
        // This text is shown until refreshChart gives the chart data.
        chart.setNoDataText(getString(R.string.chart_filler));
        xAxis.setTextColor(requireContext().getColor(R.color.color_weight_accent));
        axisLeft.setTextColor(requireContext().getColor(R.color.color_weight_accent));
        xAxis.setAxisLineColor(requireContext().getColor(R.color.color_weight_accent));
        axisLeft.setGridColor(requireContext().getColor(R.color.color_weight_accent));
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        axisRight.setDrawGridLines(false);
        axisLeft.setDrawGridLines(true);
        axisRight.setEnabled(false);
        axisLeft.setDrawAxisLine(false);
        Description desc = new Description();
        desc.setEnabled(false);
        chart.setExtraBottomOffset(8.0f);
        chart.setDescription(desc);
        
        // A resolved color of 0 means no custom theme, so the default tints and strokes stay in
        // place.
        int themeColor = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        if (themeColor != 0) {
            this.addButton.setBackgroundTintList(ColorStateList.valueOf(themeColor));
            this.chart.setBackground(new ColorDrawable(themeColor));
            // StateListDrawable.getStateDrawable exists from API 29, so both tab backgrounds get a
            // stroke on their first state drawable. Older versions go through selectTab, which
            // strokes only the selected button's current drawable.
            if (Build.VERSION.SDK_INT >= 29) {
                StateListDrawable stateList = (StateListDrawable) buttons[0].getBackground();
                GradientDrawable drawable = (GradientDrawable) stateList.getStateDrawable(0);
                drawable.setStroke(4, themeColor);
                StateListDrawable stateList2 = (StateListDrawable) buttons[1].getBackground();
                GradientDrawable drawable2 = (GradientDrawable) stateList2.getStateDrawable(0);
                drawable2.setStroke(4, themeColor);
            } else {
                selectTab(0, buttons);
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing is dismissed so it does not outlive the view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        recordList = null;
        addButton = null;
        // Disposing cancels the query subscription, so no results arrive for a destroyed view.
        if (disposable != null) disposable.dispose();
        disposable = null;
        statusText = null;
        chart = null;
        // A fresh list replaces the one the old chart data set holds. records itself is kept for
        // the next view.
        entries = new ArrayList<>();
        historyAdapter = null;
    }

    public final void selectTab(int selectedIndex, Button[] buttons) {
        int i = 0;
        // The tab color falls back to a color resource when no theme color is set.
        int resolvedColor = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
        if (resolvedColor == 0) {
            resolvedColor = requireContext().getColor(R.color.account_btn_income_unselected);
        }
        int unselectedColor = requireContext().getColor(R.color.account_btn_expense_selected);
        
        for (int j = 0; j < 2; j++) {
            // The selected state is set before the colors are read back, and before the stroke
            // step below uses getCurrent.
            buttons[j].setSelected(j == selectedIndex);
            Button b = buttons[j];
            b.setTextColor(b.isSelected() ? resolvedColor : unselectedColor);
        }
        // Below API 29, only the selected button's current state drawable gets the 4-pixel theme
        // stroke. getCurrent reflects the state set in the loop above.
        if (Build.VERSION.SDK_INT < 29 && AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext()) != 0) {
            int strokeColor = AppUtils.resolveColor(themeKeyPrimary, themeKeySecondary, requireContext());
            int length = buttons.length;
            while (i < length) {
                View v = buttons[i];
                if (v.isSelected()) {
                    StateListDrawable drawable = (StateListDrawable) v.getBackground();
                    GradientDrawable selectedShape = (GradientDrawable) drawable.getCurrent();
                    selectedShape.setStroke(4, strokeColor);
                }
                i++;
            }
        }
    }

    public final void refreshChart() {
        int currentSize = records.size();
        // Page count is recomputed from the current record count, so it follows any change to
        // records or pageSize.
        pageCount = (currentSize + pageSize - 1) / pageSize;
        // With no records, pageCount is 0, so currentPage resets to 1 and both page buttons end up
        // hidden.
        if (currentPage > pageCount) {
            currentPage = 1;
        }
        
        int before = currentPage;
        // entries is the same object the last data set used, so it is emptied in place before
        // refilling.
        if (!entries.isEmpty()) {
            entries.clear();
        }
        
        ArrayList<Entry> data = entries;
        ArrayList<Entry> finalData = new ArrayList<>();
        if (records.size() != 0) {
            // The copy lets padding be added without changing records or the adapter's list.
            CopyOnWriteArrayList<BmiRecord> copy = new CopyOnWriteArrayList<>(records);
            CopyOnWriteArrayList<List<BmiRecord>> pages = new CopyOnWriteArrayList<>();
            if (copy.size() != 0 && pageSize > 0) {
                // Pad with empty records so every page is full
                while (copy.size() % pageSize != 0) {
                    copy.add(new BmiRecord());
                }
                // Chunking logic
                if (pageSize <= 0) throw new IllegalArgumentException("Size must be greater than 0");
                // chunked splits the padded copy into consecutive lists of exactly pageSize each.
                pages.addAll(CollectionsKt.chunked(copy, pageSize));
            }
            int maxPage = pages.size();
            // The page is clamped into 1..maxPage before indexing, so pages.get never goes out of
            // range.
            int safePage = Math.min(Math.max(1, before), maxPage);
            List<BmiRecord> currentPageData = (List<BmiRecord>) pages.get(safePage - 1);
            // The page is walked from its last index to its first, so x = pageSize - 1 - idx. For
            // example, with pageSize 10 the element at index 9 plots at x 0 and the element at
            // index 0 plots at x 9. On the last page of 23 records, padding fills x 0 to 6 and
            // records 22, 21 and 20 fill x 7, 8 and 9.
            for (int idx = pageSize - 1; idx >= 0; idx--) {
                BmiRecord w = currentPageData.get(idx);
                if (w.weight == 0.0) {
                    finalData.add(new Entry((pageSize - 1) - idx, 0.0f));
                } else {
                    finalData.add(new Entry((pageSize - 1) - idx, (float) w.weight));
                }
            }
        }
        data.addAll(finalData);

        // The label is the user name followed by a fixed suffix. Values are not drawn and the
        // legend is disabled.
        LineDataSet dataSet = new LineDataSet(entries, StringConcat.concat(userName, "的体重"));
        dataSet.setColor(requireContext().getColor(R.color.color_weight_accent));
        dataSet.setDrawFilled(true);
        dataSet.setValueTextSize(12f);
        dataSet.setCircleColor(themeColor10);
        dataSet.setFillColor(requireContext().getColor(R.color.color_weight_accent));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        LineData lineData = new LineData(dataSet);
        // The axis formatter and the marker are built fresh on each refresh and bound to this
        // fragment.
        chart.getXAxis().setValueFormatter(new SummaryAxisFormatter(this, 3));
        chart.setData(lineData);
        ChartMarkerView marker = new ChartMarkerView(requireContext(), chart);
        marker.setChartView(chart);
        chart.setMarker(marker);
        marker.setOnMarkerViewListener(new MultiListener(21, this));
        chart.invalidate();
        // The Next and Prev buttons show only when a page exists in that direction, based on the
        // values computed above.
        nextPageButton.setVisibility(currentPage < pageCount ? View.VISIBLE : View.GONE);
        prevPageButton.setVisibility(currentPage > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds and shows a delete-confirmation dialog. The record id is passed only to the cancel
     * button's listener, along with the fragment and the dialog.
     */
    public static void showConfirmDialog(WeightChartFragment fragment, int id) {
        View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_delete_confirm, null, false);
        TypedHolder builder = new TypedHolder(fragment.requireContext(), R.style.BillEntryDialogStyle);
        ((DialogController) builder.payload).view = view;
        AlertDialog2 dialog = builder.createDialog();
        
        TextView title = view.findViewById(R.id.edit_dialog_title);
        TextView summary = view.findViewById(R.id.delete_summary_label);
        Button confirm = view.findViewById(R.id.confirm_delete_btn);
        Button cancel = view.findViewById(R.id.cancel_delete_btn);
        
        title.setText(fragment.getString(R.string.delete_title));
        summary.setText(fragment.getString(R.string.deleteStatusText));
        confirm.setText(fragment.getString(R.string.balance_btn));
        cancel.setText(fragment.getString(R.string.delete_status_pending));
        cancel.setTextColor(fragment.requireContext().getColor(R.color.diff_warn_yellow));
        
        confirm.setOnClickListener(new DialogButtonClickListener(dialog, 16));
        cancel.setOnClickListener(new MultiActionClickListener(id, 7, fragment, dialog));
        dialog.show();
        // The window is read after show().
        Window win = dialog.getWindow();
        // The custom background is applied when ViewUtils asks for it, or on any version below API
        // 31.
        if (ViewUtils.needDialogBackground(fragment.requireContext()) || Build.VERSION.SDK_INT < 31) {
            win.setBackgroundDrawableResource(R.drawable.dialog_confirm_bg);
        }
        // The width is the smaller of five sixths of the screen width and 320 dp. For example, a
        // 1080 px screen at density 3 gives min(900, 960) = 900 px. A height of -2 is
        // WRAP_CONTENT.
        win.setLayout(Math.min((DeviceUiUtils.getScreenWidth(fragment.requireContext()) / 6) * 5, DeviceUiUtils.dpToPx(fragment.requireContext(), 320)), -2);
        dialog.setCancelable(true);
    }
}
