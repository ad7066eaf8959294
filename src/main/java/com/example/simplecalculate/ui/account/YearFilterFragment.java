/*
 * Yearly report screen for accounts. onCreateView creates a fresh RecordModel labelled with the
 * total string, so it must run before onActivityCreated writes to filterData. onActivityCreated
 * then resolves the theme colour and restores the scroll position from the activity-scoped
 * PairViewModel. It turns the daily totals into a sorted year list for the spinner and title, and
 * registers observers that fill filterData for a ReportAdapter. onPause writes the selected year
 * into ConfigData, and onResume selects it again in the spinner.
 */
package com.example.simplecalculate.ui.account;

import androidx.lifecycle.MutableLiveData;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.AccountAmount;
import com.example.simplecalculate.data.ConfigData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.angmarch.views.NiceSpinner;

import app.bill.list.ReportAdapter;
import widgets.ScrollListener;
import compare.KeyComparator;
import app.ui.adapter.RecordModel;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public class YearFilterFragment extends Fragment {
    public AccountViewModel viewModel;
    public PairViewModel yearViewModel;
    //账户的清单
    public TreeMap<String, Long> accountMap;
    public RecordModel filterData;
    public String startYear;
    public String selectedYear;
    public ArrayList<String> yearList;
    public NiceSpinner yearSpinner;
    public RecyclerView recyclerView;
    public View gradientView;
    public int themeType;
    public int themeCustomColor;
    // 定义主题色
    public int themeColor;
    /**
     * Restored from PairViewModel pairC: scrollOffset from first and scrollPosition from second,
     * both 0 when pairC holds nothing.
     */
    public int scrollOffset;
    public int scrollPosition;
    /**
     * One-shot flag, armed in onCreateView and cleared by FilterDataObserver after the first
     * scroll restore.
     */
    public boolean pendingScroll;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        yearViewModel = new ViewModelProvider(requireActivity()).get(PairViewModel.class);
        themeType = viewModel.getThemeType2();
        themeCustomColor = viewModel.getThemeCustomColor2();
        // A resolved colour of 0 falls back to purple_500. resolveColor runs a second time only
        // when its first result is non-zero.
        themeColor = AppUtils.resolveColor(themeType, themeCustomColor, requireContext()) == 0 ? requireContext().getColor(R.color.purple_500) : AppUtils.resolveColor(themeType, themeCustomColor, requireContext());
        // The account unit index picks an entry of config_unit, so an index outside that array
        // throws.
        startYear = requireContext().getResources().getTextArray(R.array.config_unit)[viewModel.getAccountUnit2()].toString();
        filterData.description = startYear;
        scrollOffset = yearViewModel.getPairC().getValue() != null ? ((IntPair) yearViewModel.getPairC().getValue()).first : 0;
        scrollPosition = yearViewModel.getPairC().getValue() != null ? ((IntPair) yearViewModel.getPairC().getValue()).second : 0;
        AccountViewModel model = viewModel;
        // If two amounts share a name, the TreeMap keeps the later amount.
        TreeMap map = new TreeMap<>(new KeyComparator(7));
        if (model.dailyTotalsLiveData == null) {
            model.dailyTotalsLiveData = new MutableLiveData();
        }
        List list = (List) model.dailyTotalsLiveData.getValue();
        if (list != null) {
            for (AccountAmount amount : (List<AccountAmount>) list) {
                map.put(amount.name, amount.amount);
            }
        }
        accountMap = map;
        selectedYear = viewModel.getAccountYear2();
        // 获取UI组件
        yearSpinner = requireView().findViewById(R.id.year_spinner);
        TextView yearText = requireView().findViewById(R.id.year_text);
        TextView amountText = requireView().findViewById(R.id.month_expense);
        TextView balanceText = requireView().findViewById(R.id.month_balance);
        TextView emptyView = requireView().findViewById(R.id.empty_view);
        gradientView = requireView().findViewById(R.id.gradient_view);
        yearSpinner.setTextColor(requireContext().getColor(R.color.white));

        yearList = new ArrayList<>(accountMap.keySet());
        // The spinner appears only when there are two or more years.
        yearSpinner.setVisibility(yearList.size() > 1 ? View.VISIBLE : View.GONE);
        if (yearList.size() > 1) {
            yearSpinner.attachDataSource(yearList);
        }
        // With no years the title uses the current year. With one year it uses that year. With
        // more, the year part is empty because the spinner shows it. "年" is appended in a Chinese
        // locale, then filterData.name. For example, a single key "K" in a Chinese locale gives
        // "K年" followed by the total label.
        yearText.setText((yearList.size() == 0 ? StringUtils.currentYear() + (DeviceUiUtils.isChineseLocale(requireContext()) ? "年" : "") :
                (yearList.size() == 1 ? yearList.get(0) + (DeviceUiUtils.isChineseLocale(requireContext()) ? "年" : "") : "") )+ filterData.name);

        recyclerView = requireView().findViewById(R.id.year_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 初始化
        ReportAdapter adapter = new ReportAdapter(1);
        PairViewModel yearViewModel = this.yearViewModel;
        // Created once with twelve FALSE flags in the activity-scoped model. The adapter gets that
        // same array object, so the flags outlast view recreation.
        if (yearViewModel.pairE ==
                null) {
            yearViewModel.pairE = new MutableLiveData();
            Boolean[] states = new Boolean[12];
            Arrays.fill(states, Boolean.FALSE);
            yearViewModel.pairE.setValue(states);
        }
        adapter.expandedFlags = (Boolean[]) yearViewModel.pairE.getValue();

        recyclerView.setAdapter(adapter);
        adapter.gradientId = themeColor;

        adapter.callback = new AccountState(this);
        // 点击
        adapter.listener = new AccountState(this);
        // Observers are tied to the view lifecycle and are removed when the view is destroyed.
        viewModel.dailyTotalsLiveData.observe(getViewLifecycleOwner(), new AccountSummaryObserver(this,
                amountText, balanceText, 1));
        viewModel.getAccountListLiveData().observe(getViewLifecycleOwner(), new FilterDataObserver(this,
                adapter, emptyView, 0));
        AccountViewModel model1 = viewModel;
        // Created lazily because observe needs a non-null LiveData.
        if (model1.expenseListLiveData == null) {
            model1.expenseListLiveData = new MutableLiveData();
        }
        model1.expenseListLiveData.observe(getViewLifecycleOwner(), new FilterDataObserver(this,
                adapter, emptyView, 1));
        // 创建事件监听器
        yearSpinner.setOnSpinnerItemSelectedListener(new AccountOptionListener(this, amountText, balanceText,
                1));
        recyclerView.addOnScrollListener(new ScrollListener(7, this));
        // Same purple_500 fallback as above, used for the two light gradient colours.
        int color =themeColor==0 ? requireContext().getColor(R.color.purple_500):themeColor;
        gradientView.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{DeviceUiUtils.createLightColors(color)[0], DeviceUiUtils.createLightColors(color)[1]}
        ));
        // 禁用过度滚动效果
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filterData = new RecordModel();
        filterData.name = getResources().getString(R.string.total);
        // Re-armed for every new view, so each recreated view restores the saved scroll once.
        pendingScroll = true;
        return inflater.inflate(R.layout.fragment_year_filter, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        yearSpinner = null;
        // recyclerView must still be set here, as it is detached before being nulled.
        recyclerView.setAdapter(null);
        recyclerView = null;
        gradientView = null;
    }


    @Override
    public final void onPause() {
        // After the base pause, the selected year is written into the shared ConfigData, which
        // must be non-null.
        super.onPause();
        ((ConfigData) viewModel.getConfigLiveData().getValue()).setAccountYear(selectedYear);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reselects only when the spinner was filled with two or more years and the saved year is
        // among them.
        if (yearList.size() > 1 && yearList.contains(selectedYear)) {
            yearSpinner.setSelectedIndex(yearList.indexOf(selectedYear));
        }
    }
}
