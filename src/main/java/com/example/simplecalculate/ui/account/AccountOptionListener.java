/*
 * One class serves two listener roles, and each callback casts target to the type it expects, so a
 * wrong pairing throws ClassCastException. As a spinner listener, kind 0 drives an AccountFragment
 * and any other kind drives a YearFilterFragment. In both cases it stores the chosen key, reloads
 * category and monthly totals through the view model, and shows that key's amount in firstView and
 * a description in secondView. As an insets listener, it places a HomeNavigationBar and a top view
 * from the system insets and hands the bottom inset to MainHomeActivity.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;
import android.widget.TextView;

import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.widget.HomeNavigationBar;
import app.storage.ExpressionCalc;
import androidx.core.graphics.Insets;
import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.layout.DeviceUiUtils;

public final class AccountOptionListener implements OnSpinnerItemSelectedListener, OnApplyWindowInsetsListener {
    public final Object target;
    public final View firstView;
    public final View secondView;
    /**
     * Read only by onItemSelected; onApplyWindowInsets ignores it.
     */
    public final int kind;

    public AccountOptionListener(Object target, View firstView, View secondView, int kind){

        this.kind = kind;
        this.target = target;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * 下拉项选中回调
     * @param selected 选中位置
     */
    @Override
    public void onItemSelected(NiceSpinner parent, View view, int selected, long id) {
        switch (kind){
            case 0:
                AccountFragment fragment = (AccountFragment) target;
                // selected indexes keyList, which must match the data attached to the spinner. The
                // chosen key is also written into the config LiveData, whose value must be
                // non-null.
                fragment.selectedKey = fragment.keyList.get(selected);
                ((ConfigData) fragment.accountViewModel.getConfigLiveData().getValue()).setAccountYear(fragment.selectedKey);
                fragment.accountViewModel.loadCategoryTotals(1, fragment.selectedKey);

                if (fragment.amountMap != null && DeviceUiUtils.areAllNotEmpty(fragment.selectedKey)) {
                    // A key missing from the map shows 0. The amount is formatted with the signed
                    // formatter, and the description is shown as it already stands.
                    fragment.reportData.id = fragment.amountMap.get(fragment.selectedKey) == null ? 0 : fragment.amountMap.get(fragment.selectedKey);
                    String fund = ExpressionCalc.formatSignedAmount(fragment.requireContext(), fragment.reportData.id, true);
                    ((TextView) this.firstView).setText(fund);
                    String accountName = fragment.reportData.description;
                    ((TextView) this.secondView).setText(accountName);
                }
                // Monthly totals are reloaded whether or not the header text was updated.
                fragment.accountViewModel.loadMonthlyTotals(1, fragment.selectedKey);
                break;
            default:
                YearFilterFragment yearFilterFragment = (YearFilterFragment) target;
                yearFilterFragment.selectedYear = yearFilterFragment.yearList.get(selected);
                yearFilterFragment.viewModel.loadCategoryTotals(0, yearFilterFragment.selectedYear);

                if (yearFilterFragment.accountMap != null && DeviceUiUtils.areAllNotEmpty(yearFilterFragment.selectedYear)) {
                    // This branch uses the unsigned formatter and first sets the description to
                    // startYear, then displays it.
                    yearFilterFragment.filterData.id = yearFilterFragment.accountMap.get(yearFilterFragment.selectedYear) == null ? 0 : yearFilterFragment.accountMap.get(yearFilterFragment.selectedYear);
                    yearFilterFragment.filterData.description = yearFilterFragment.startYear;
                    String fund = ExpressionCalc.formatAmount(yearFilterFragment.requireContext(), yearFilterFragment.filterData.id);
                    ((TextView) this.firstView).setText(fund);
                    String accountName = yearFilterFragment.filterData.description;
                    ((TextView) this.secondView).setText(accountName);
                }
                yearFilterFragment.viewModel.loadMonthlyTotals(0, yearFilterFragment.selectedYear);
        }
    }

    /**
     * 窗口Insets变化回调：底部导航和顶部边距调整
     * @param v 根视图
     * @param insets 窗口Insets
     * @return 处理后的Insets
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final int CUSTOM_VALUE = MainHomeActivity.INITIAL_PAGE;
        MainHomeActivity target = ((MainHomeActivity)this.target);

        Insets insetSpec = insets.getInsets(16);

        // 设置底部导航距离底部的margin
        int bottomMargin = insetSpec.bottom;
        ((HomeNavigationBar) this.firstView).setNavBottomMargin(bottomMargin);

        // 工具栏区域：顶部边距
        int topMargin = insetSpec.top;
        // The bottom inset becomes the navigation bar's bottom margin, and the top inset becomes
        // secondView's top margin.
        DeviceUiUtils.setTopMargin(secondView,topMargin);

        // 记录底部 inset，便于控制视图
        target.bottomInset = insetSpec.bottom;

        // toggleHeader runs only after bottomInset is stored. Returning CONSUMED means child views
        // receive consumed insets.
        target.toggleHeader();

        // ====== 消费 Insets ======
        return WindowInsetsCompat.CONSUMED;
    }
}
