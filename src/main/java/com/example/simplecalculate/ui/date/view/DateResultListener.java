/*
 * Serves CountdownDateFragment in three roles, picked by which interface method runs. onDateSaved
 * refreshes the date, writes it through the date DAO on an io thread and reports to a MultiHandler
 * on the main thread. accept submits paging data to dateAdapter in mode 1 or to pagerAdapter
 * otherwise, and mode is not read elsewhere. onApplyWindowInsets keeps gridRecyclerView above the
 * bottom inset.
 */
package com.example.simplecalculate.ui.date.view;

import app.dao.DaoCallable;

import androidx.core.view.OnApplyWindowInsetsListener;

import androidx.core.view.WindowInsetsCompat;

import app.date.DateDao;

import app.layout.AppUtils;

import app.layout.DeviceUiUtils;

import app.stats.MultiHandler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Completable;

import io.reactivex.rxjava3.functions.Consumer;

import androidx.core.graphics.Insets;

import androidx.paging.PagingData;

import ui.countdown.DateDataCallback;

import com.example.simplecalculate.ui.date.data.DateData;

import android.view.View;

import androidx.lifecycle.Lifecycle;

public final class DateResultListener implements DateDataCallback, Consumer<PagingData>, OnApplyWindowInsetsListener {
    public final int mode;
    public final CountdownDateFragment fragment;

    public DateResultListener(CountdownDateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onDateSaved(DateData dateData) {
        CountdownDateFragment fragment = this.fragment;
        AppUtils.refreshDateData(dateData);
        // The DAO call and MultiHandler both get this one-element array, so both work on the
        // refreshed object.
        DateData[] dates = {dateData};
        // The date list's repository is the date DAO.
        DateDao repository = (DateDao) fragment.viewModel.state.parser;
        DaoCallable daoCallable = new DaoCallable(1, repository, dates);
        MultiHandler handler = new MultiHandler(11, fragment, dates, false);
        // fromCallable defers the DAO write until subscription; subscribeOn runs it on the io
        // scheduler, and observeOn sends the outcome to the handler on the main thread.
        Completable.fromCallable(daoCallable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
    }

    @Override
    public void accept(PagingData selectionValue) {
        int i = this.mode;
        switch (i) {
            case 1:
                CountdownDateFragment countdownDateFragment = this.fragment;
                Lifecycle lifecycle = countdownDateFragment.getLifecycle();
                countdownDateFragment.dateAdapter.submitData(lifecycle, selectionValue);
                break;
            default:
                CountdownDateFragment countdownDateFragment2 = this.fragment;
                // Only this branch skips null pages; submission is tied to the fragment's
                // lifecycle in both.
                if (selectionValue != null) {
                    Lifecycle lifecycle2 = countdownDateFragment2.getLifecycle();
                    countdownDateFragment2.pagerAdapter.submitData(lifecycle2, selectionValue);
                }
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsState) {
        CountdownDateFragment countdownDateFragment = this.fragment;
        Insets insets = insetsState.getInsets(16);
        DeviceUiUtils.setBottomMargin(countdownDateFragment.gridRecyclerView, insets.bottom);
        // The inset's bottom becomes gridRecyclerView's bottom margin, and returning CONSUMED
        // keeps the insets from reaching child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
