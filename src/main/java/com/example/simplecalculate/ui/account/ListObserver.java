/*
 * RxJava Observer that publishes query results into AccountViewModel's LiveData fields. kind picks
 * the result family, and mode (0 or not) picks which of two fields receives it. Each target
 * LiveData is created on first use. Every subscription is added to viewModel.disposables, while
 * completion and error events have no effect, so a failed stream leaves the LiveData at its
 * previous value. Kind 2 results additionally start viewModel.loadDailyTotals.
 */
package com.example.simplecalculate.ui.account;

import androidx.lifecycle.MutableLiveData;

import com.example.simplecalculate.data.AccountAmount;
import com.google.gson.Gson;

import app.ui.adapter.LabelRecord;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class ListObserver implements Observer {
    public final AccountViewModel viewModel;
    public final int mode;

    public final int kind;

    public ListObserver(AccountViewModel viewModel, int mode, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.mode = mode;
    }

    private final void completeTotals() {

    }

    private final void completeDaily() {

    }

    private final void completeGrouped() {

    }

    private final void completeAccounts() {

    }

    private final void errorTotals(Throwable th) {

    }

    private final void errorDaily(Throwable th) {

    }

    private final void errorGrouped(Throwable th) {

    }

    private final void errorAccounts(Throwable th) {

    }

    @Override
    public final void onComplete() {
        int i = this.kind;
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.kind;
    }

    /**
     * Kinds 0 and 1 forward the list as received, null included; kind 2 and every other kind
     * replace a null list with an empty one.
     */
    @Override
    public final void onNext(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                List categoryTotals = (List) obj;

                int p2 = this.mode;
                AccountViewModel viewModel = this.viewModel;
                // Mode 0 fills yearlyTotalsLiveData; any other mode fills monthlyTotalsLiveData.
                if (p2 == 0) {
                    if (viewModel.yearlyTotalsLiveData == null) {
                        viewModel.yearlyTotalsLiveData = new MutableLiveData();
                    }
                    viewModel.yearlyTotalsLiveData.setValue(categoryTotals);
                } else {
                    if (viewModel.monthlyTotalsLiveData == null) {
                        viewModel.monthlyTotalsLiveData = new MutableLiveData();
                    }
                    viewModel.monthlyTotalsLiveData.setValue(categoryTotals);
                }
                return;
            case 1:

                List dailyTotals = (List) obj;
                p2 = this.mode;
                viewModel = this.viewModel;
                // Mode 0 fills dailyTotalsLiveData; any other mode fills categoryTotalsLiveData.
                if (p2 == 0) {
                    if (viewModel.dailyTotalsLiveData == null) {
                        viewModel.dailyTotalsLiveData = new MutableLiveData();
                    }
                    viewModel.dailyTotalsLiveData.setValue(dailyTotals);
                    return;
                } else {
                    if (viewModel.categoryTotalsLiveData == null) {
                        viewModel.categoryTotalsLiveData = new MutableLiveData();
                    }
                    viewModel.categoryTotalsLiveData.setValue(dailyTotals);
                    return;
                }

        }
        // Only kinds other than 0 and 1 reach this point, since both of those cases return.
        List<AccountAmount> items = (List) obj;


        int p2 = this.mode;
        AccountViewModel viewModel;
        switch (i) {
            case 2:

                // The mode decides which LiveData is created if absent, and the same mode later
                // picks which one receives the grouped list.
                if (p2 == 0) {
                    if (this.viewModel.expenseListLiveData == null) {
                        this.viewModel.expenseListLiveData = new MutableLiveData();
                    }
                } else {
                    if (this.viewModel.incomeListLiveData == null) {
                        this.viewModel.incomeListLiveData = new MutableLiveData();
                    }
                }
                List<AccountAmount> data =
                        items == null ? new ArrayList<>() : items;

                List<LabelRecord> groupedData = new ArrayList<>();
                // Each AccountAmount becomes one LabelRecord with its name as the label, its
                // amount stored in timestamp and an empty items list. For example, an item named
                // "Food" with amount 1200 yields label "Food", timestamp 1200 and no children.
                for (AccountAmount item : data) {
                    String label = item.name;
                    long timestamp = item.amount;
                    ArrayList<AccountAmount> innerItems = new ArrayList<>();
                    LabelRecord newItem = new LabelRecord();
                    newItem.label = label;
                    newItem.timestamp = timestamp;
                    newItem.items = innerItems;
                    groupedData.add(newItem);

                }
                if (p2 == 0) {
                    this.viewModel.expenseListLiveData.setValue(groupedData);
                } else {
                    this.viewModel.incomeListLiveData.setValue(groupedData);
                }
                viewModel = this.viewModel;
                // After publishing, loadDailyTotals runs with the same mode and 0, so every kind-2
                // result starts that load.
                viewModel.loadDailyTotals(p2, 0);
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here.
                List<AccountAmount> startDate = items;
                new Gson().toJson(startDate);
                viewModel = this.viewModel;
                // Both fields are created even though only one receives the list: mode 0 publishes
                // to accountListLiveData, and any other mode to yearTotalsLiveData.
                if (viewModel.accountListLiveData == null) {
                    viewModel.accountListLiveData = new MutableLiveData();

                }
                if (viewModel.yearTotalsLiveData == null) {
                    viewModel.yearTotalsLiveData = new MutableLiveData();
                }
                if (startDate == null) {
                    startDate = new ArrayList();
                }
                if (p2 == 0) {
                    viewModel.accountListLiveData.setValue(startDate);

                } else {
                    viewModel.yearTotalsLiveData.setValue(startDate);
                }

        }
    }

    /**
     * Every kind takes the same path, so each subscription is added to viewModel.disposables.
     */
    @Override
    public final void onSubscribe(Disposable subscription) {

        switch (this.kind) {
            case 2:
            case 3:
            default:

                    this.viewModel.disposables.add(subscription);

                return;
        }
    }
}
