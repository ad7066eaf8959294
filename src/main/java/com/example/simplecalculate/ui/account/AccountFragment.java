/*
 * Builds the account report screen. It orders the amounts from the category-totals LiveData by
 * key, shows those keys in a spinner and in the title, and lists report rows in a RecyclerView
 * through a ReportAdapter. onCreateView creates reportData and inflates the layout.
 * onActivityCreated runs after the view exists: it reads both activity-scoped view models, fills
 * the views and registers observers bound to the view lifecycle. The row expansion flags live in
 * PairViewModel, so they survive view recreation, and onResume puts back the spinner selection
 * stored as selectedKey.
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bill.list.ReportAdapter;
import app.bill.list.ReportData;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import widgets.ScrollListener;
import compare.KeyComparator;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.AccountAmount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.angmarch.views.NiceSpinner;

public class AccountFragment extends Fragment {

    /**
     * firstValue and secondValue come from the IntPair held in pairA, or 0 when pairA has no value
     * yet.
     */
    public int firstValue;
    public int secondValue;

    public AccountViewModel accountViewModel;
    public PairViewModel pairViewModel;
    public ReportData reportData;

    public NiceSpinner spinner;
    public RecyclerView recyclerView;
    public View gradientView;
    /**
     * Snapshot of amountMap's keys in comparator order; this same list is the spinner's data
     * source, so list indexes equal spinner positions.
     */
    public ArrayList<String> keyList;
    public TreeMap<String, Long> amountMap;
    /**
     * Key from getAccountYear2(); onResume selects it in the spinner when it is one of the keys.
     */
    public String selectedKey;

    public int themeType;
    public int themeColor;
    public int customColor;
    public boolean ready;

    public AccountFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle){
        // Created before the view exists because onActivityCreated fills its description, and the
        // title reads its name.
        reportData = new ReportData();
        reportData.name = getResources().getString(2132017222);
        ready = true;
        return inflater.inflate(2131558556, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        accountViewModel = new ViewModelProvider((FragmentActivity) requireActivity()).get(AccountViewModel.class);
        pairViewModel = new ViewModelProvider((FragmentActivity) requireActivity()).get(PairViewModel.class);

        themeType = accountViewModel.getThemeType2();
        customColor = accountViewModel.getThemeCustomColor2();
        int themeColor2 = AppUtils.resolveColor(themeType, customColor, requireContext());
        // resolveColor returning 0 means there is no theme color, so a fixed color resource is
        // used; otherwise resolveColor is called a second time for the same value.
        themeColor = themeColor2 == 0 ? requireContext().getColor(2131099720) : AppUtils.resolveColor(themeType, customColor, requireContext());
        // The account unit is used as an index into a string-array resource, so it must lie within
        // that array's bounds.
        reportData.description = requireContext().getResources().getTextArray(2130903041)[accountViewModel.getAccountUnit2()].toString();

        firstValue = pairViewModel.getPairA().getValue() != null ? ((IntPair) pairViewModel.getPairA().getValue()).first : 0;
        secondValue = pairViewModel.getPairA().getValue() != null ? ((IntPair) pairViewModel.getPairA().getValue()).second : 0;

        // Amounts keyed by year, ordered by the comparator
        TreeMap map = new TreeMap<>(new KeyComparator(8));
        // Read once here to build the initial map. A null list leaves the map empty, and keys the
        // comparator treats as equal keep the last amount put.
        List list = (List) accountViewModel.categoryTotalsLiveData.getValue();
        if (list != null) {
            for (AccountAmount item : (List<AccountAmount>) list) {
                map.put(item.name, item.amount);
            }
        }
        amountMap = map;
        selectedKey = accountViewModel.getAccountYear2();

        spinner = requireView().findViewById(R.id.account_spinner);
        TextView titleText = requireView().findViewById(2131362786);
        TextView amountText = requireView().findViewById(2131362783);
        TextView dateText = requireView().findViewById(2131362787);
        TextView reportText = requireView().findViewById(2131362782);
        gradientView = requireView().findViewById(2131362788);

        spinner.setTextColor(requireContext().getColor(2131099801));
        keyList = new ArrayList<>(amountMap.keySet());
        int keyListSize = keyList.size();
        // With zero or one key there is nothing to choose, so the spinner is hidden and gets no
        // data source.
        spinner.setVisibility(keyListSize > 1 ? View.VISIBLE : View.GONE);
        if (keyListSize > 1){
            spinner.attachDataSource(keyList);
        }

        // With at most one year the title is prefixed by that year (or the current one)
        titleText.setText(new StringBuilder().append(keyListSize == 0 ? StringUtils.currentYear() + (DeviceUiUtils.isChineseLocale(requireContext()) ? "年" : "") : (keyListSize > 1) ? "" : (String)keyList.get(0) + (DeviceUiUtils.isChineseLocale(requireContext()) ? "年" : "")).append(reportData.name).toString());

        recyclerView = requireView().findViewById(R.id.detail_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.Adapter<?> adapter = new ReportAdapter(0);

        // pairF is created only once per activity-scoped view model, with 12 FALSE entries. Later
        // views reuse it, and the adapter is given the same array object that pairF holds.
        if (pairViewModel.pairF == null){
            pairViewModel.pairF = new MutableLiveData();
            Boolean[] expandedState = new Boolean[12];
            Arrays.fill(expandedState, Boolean.FALSE);
            pairViewModel.pairF.setValue((expandedState));
        }
        ((ReportAdapter) adapter).expandedFlags = (Boolean[]) pairViewModel.pairF.getValue();

        recyclerView.setAdapter(adapter);
        ((ReportAdapter) adapter).gradientId = themeColor;
        ((ReportAdapter) adapter).callback = new AccountViewModelHolder(this);
        ((ReportAdapter) adapter).listener = new AccountViewModelHolder(this);

        // getViewLifecycleOwner() stops these observers at onDestroyView. The two list observers
        // share the adapter and reportText and differ only in mode, 0 or 1.
        accountViewModel.categoryTotalsLiveData.observe(getViewLifecycleOwner(), new AccountSummaryObserver(this, amountText, dateText, 0));
        accountViewModel.yearTotalsLiveData.observe(getViewLifecycleOwner(), new AccountListObserver(this, ((ReportAdapter) adapter), reportText, 0));
        accountViewModel.incomeListLiveData.observe(getViewLifecycleOwner(), new AccountListObserver(this, ((ReportAdapter) adapter), reportText, 1));

        spinner.setOnSpinnerItemSelectedListener(new AccountOptionListener(this, amountText, dateText, 0));
        recyclerView.addOnScrollListener(new ScrollListener(5, this));

        int c3 = this.themeColor;
        if (c3 == 0) {
            c3 = this.requireContext().getColor(2131099720);
        }

        // The top-to-bottom gradient uses the first two light shades that createLightColors
        // derives from the theme color.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DeviceUiUtils.createLightColors(c3)[0], DeviceUiUtils.createLightColors(c3)[1]});
        gradientView.setBackground(gradientDrawable);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        spinner = null;
        // Detaching the adapter and nulling the view fields lets the destroyed view hierarchy be
        // released while the fragment lives on.
        recyclerView.setAdapter(null);
        recyclerView = null;
        gradientView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only applies when the spinner is shown (more than one key). indexOf gives the spinner
        // position because keyList is its data source.
        if (keyList.size() > 1 && keyList.contains(selectedKey)) {
            spinner.setSelectedIndex(keyList.indexOf(selectedKey));
        }
    }
}
