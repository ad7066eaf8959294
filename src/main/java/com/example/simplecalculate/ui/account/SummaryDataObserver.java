package com.example.simplecalculate.ui.account;

import androidx.lifecycle.Observer;

import com.github.mikephil.charting.data.PieData;
import com.google.gson.Gson;

import java.util.List;

import app.layout.AppUtils;
import app.ui.adapter.LabelRecord;

/**
 * One observer class serves six streams, picked by type: 0 yearly incomes, 1 yearly expenses, 2
 * monthly incomes, 3 monthly expenses, 4 income categories, any other value expense categories.
 */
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
                f.yearlyIncomes = (yearlyIncomes);
                // Either yearly list may still be unset when the other arrives. The balance is
                // recomputed from whatever both hold now.
                f.yearBalances = AppUtils.diffAmountsByKey(f.yearlyIncomes, f.yearlyExpenses);
                f.updateBalanceTexts(f.selectedYear, f.yearBalances);
                break;
            case 1:
                List yearlyExpenses = (List) obj;
                f.yearlyExpenses = (yearlyExpenses);
                f.yearBalances = AppUtils.diffAmountsByKey(f.yearlyIncomes, f.yearlyExpenses);
                f.updateBalanceTexts(f.selectedYear, f.yearBalances);
                break;
            case 2:
                f.monthlyIncomes = (List) obj;
                // Expenses are paired only when the first four characters of their first label
                // equal the selected year. Otherwise a previous year's list would be subtracted,
                // so balances come from incomes alone. A label shorter than four characters
                // throws.
                if (f.monthlyExpenses!=null && f.monthlyExpenses.size() > 0 && ((LabelRecord) f.monthlyExpenses.get(0)).label.substring(0, 4).equals(f.selectedYear)) {
                    f.monthlyBalances = AppUtils.monthlyDifference(f.monthlyIncomes, f.monthlyExpenses);
                } else {
                    f.monthlyBalances = AppUtils.monthlyDifference(f.monthlyIncomes, null);
                }
                f.setupBarChart();
                break;
            case 3:
                f.monthlyExpenses = (List) obj;
                // This mirrors case 2, with the roles of incomes and expenses swapped.
                if (f.monthlyIncomes!=null && f.monthlyIncomes.size() > 0 && ((LabelRecord) f.monthlyIncomes.get(0)).label.substring(0, 4).equals(f.selectedYear)) {
                    f.monthlyBalances = AppUtils.monthlyDifference(f.monthlyIncomes, f.monthlyExpenses);
                } else {
                    f.monthlyBalances = AppUtils.monthlyDifference(null, f.monthlyExpenses);
                }
                f.setupBarChart();
                break;
            case 4:
                f.incomeList = (List) obj;
                String testJson = new Gson().toJson(f.incomeList);
                f.incomePieData = new PieData(f.createPieDataSet(f.incomeList));
                f.setupIncomeChart(f.incomeList);
                // notifyDataSetChanged followed by invalidate makes the chart recompute its bounds
                // and redraw with the new entries.
                f.incomePieChart.notifyDataSetChanged();
                f.incomePieChart.invalidate();
                f.updateCategoryTexts();
                break;
            default:
                f.expenseList = (List) obj;
                String json = new Gson().toJson(f.expenseList);
                f.expensePieData = new PieData(f.createPieDataSet(f.expenseList));
                f.setupExpenseChart(f.expenseList);
                f.expensePieChart.notifyDataSetChanged();
                f.expensePieChart.invalidate();
                f.updateCategoryTexts();
                break;
        }
    }
}
