/*
 * Receives SummaryFragment LiveData results, with type choosing which list is replaced. Types 0
 * and 1 store yearly incomes or expenses, recompute yearlyBalance from both lists and refresh the
 * balance texts; types 2 and 3 store monthly incomes or expenses, recompute monthlyBalance and
 * rebuild the bar chart; types 4 and 5 store income or expense categories and rebuild the matching
 * pie chart. Each observer fires on its own, so every recompute uses whatever the other list holds
 * at that moment.
 */
package com.example.simplecalculate.ui.account;

import androidx.lifecycle.Observer;

import com.github.mikephil.charting.data.PieData;
import com.google.gson.Gson;

import java.util.List;

import app.layout.AppUtils;
import app.ui.adapter.LabelRecord;

public final class SummaryDataObserver implements Observer {
    public final int type;
    public final SummaryFragment fragment;

    public SummaryDataObserver(SummaryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SummaryFragment f = this.fragment;
        switch (type) {
            case 0:
                List yearlyIncomes = (List) obj;
                f.yearlyIncomeList = (yearlyIncomes);
                // diffAmountsByKey pairs the two yearly lists; when this result arrives first, the
                // other list may not yet hold the matching load.
                f.yearlyBalance = AppUtils.diffAmountsByKey(f.yearlyIncomeList, f.yearlyExpenseList);
                f.updateBalanceTexts(f.selectedYear, f.yearlyBalance);
                break;
            case 1:
                List yearlyExpenses = (List) obj;
                f.yearlyExpenseList = (yearlyExpenses);
                f.yearlyBalance = AppUtils.diffAmountsByKey(f.yearlyIncomeList, f.yearlyExpenseList);
                f.updateBalanceTexts(f.selectedYear, f.yearlyBalance);
                break;
            case 2:
                f.monthlyIncomeList = (List) obj;
                // The expense list is only paired when its first label starts with the selected
                // year's four characters; if it still holds another year's rows, monthlyDifference
                // gets null for expenses instead of mixing years.
                if (f.monthlyExpenseList!=null && f.monthlyExpenseList.size() > 0 && ((LabelRecord) f.monthlyExpenseList.get(0)).label.substring(0, 4).equals(f.selectedYear)) {
                    f.monthlyBalance = AppUtils.monthlyDifference(f.monthlyIncomeList, f.monthlyExpenseList);
                } else {
                    f.monthlyBalance = AppUtils.monthlyDifference(f.monthlyIncomeList, null);
                }
                f.setupBarChart();
                break;
            case 3:
                f.monthlyExpenseList = (List) obj;
                // Same year check as type 2, here applied to the income list.
                if (f.monthlyIncomeList!=null && f.monthlyIncomeList.size() > 0 && ((LabelRecord) f.monthlyIncomeList.get(0)).label.substring(0, 4).equals(f.selectedYear)) {
                    f.monthlyBalance = AppUtils.monthlyDifference(f.monthlyIncomeList, f.monthlyExpenseList);
                } else {
                    f.monthlyBalance = AppUtils.monthlyDifference(null, f.monthlyExpenseList);
                }
                f.setupBarChart();
                break;
            case 4:
                f.incomeCategories = (List) obj;
                String testJson = new Gson().toJson(f.incomeCategories);
                f.incomePieData = new PieData(f.buildPieDataSet(f.incomeCategories));
                f.setupIncomePieChart(f.incomeCategories);
                // notifyDataSetChanged and invalidate make the chart pick up the new data and
                // redraw.
                f.incomePieChart.notifyDataSetChanged();
                f.incomePieChart.invalidate();
                f.updateCategoryTexts();
                break;
            default:
                f.expenseCategories = (List) obj;
                String json = new Gson().toJson(f.expenseCategories);
                f.expensePieData = new PieData(f.buildPieDataSet(f.expenseCategories));
                f.setupExpensePieChart(f.expenseCategories);
                f.expensePieChart.notifyDataSetChanged();
                f.expensePieChart.invalidate();
                f.updateCategoryTexts();
                break;
        }
    }
}
