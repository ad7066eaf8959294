package com.example.simplecalculate.ui.date.view;

import app.dao.DaoCallable;

import androidx.core.view.OnApplyWindowInsetsListener;

import androidx.core.view.WindowInsetsCompat;

import app.data.CountdownDateRepository;

import app.util.ButtonStateHelper;

import app.layout.AsyncOperation;

import app.layout.AppUtils;

import app.layout.DeviceUiUtils;

import app.stats.MultiHandler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Scheduler;

import app.rx.SchedulingObserver;

import app.rx.CallableSource;

import androidx.core.graphics.Insets;

import app.value.SelectionValue;

import app.util.ValueConsumer;

import ui.countdown.DateDataCallback;

import com.example.simplecalculate.ui.date.data.DateData;

import android.view.View;

import androidx.lifecycle.Lifecycle;

/**
 * One object serves three callback roles. mode selects the adapter in accept.
 */
public final class DateResultListener implements DateDataCallback, ValueConsumer, OnApplyWindowInsetsListener {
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
        DateData[] dates = {dateData};
        CountdownDateRepository repository = (CountdownDateRepository) fragment.viewModel.dataSource.repository;
        DaoCallable daoCallable = new DaoCallable(1, repository, dates);
        AsyncOperation observable = new CallableSource(daoCallable).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        MultiHandler handler = new MultiHandler(11, fragment, dates, false);
        try {
            observable.subscribe(new SchedulingObserver(handler, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            throw ButtonStateHelper.wrapException(th, th, "Actually not, but can't pass out an exception otherwise...", th);
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.mode;
        SelectionValue selectionValue = (SelectionValue) obj;
        switch (i) {
            case 1:
                CountdownDateFragment countdownDateFragment = this.fragment;
                Lifecycle lifecycle = countdownDateFragment.getLifecycle();
                countdownDateFragment.dateAdapter.submit(lifecycle, selectionValue);
                break;
            default:
                CountdownDateFragment countdownDateFragment2 = this.fragment;
                if (selectionValue != null) {
                    Lifecycle lifecycle2 = countdownDateFragment2.getLifecycle();
                    countdownDateFragment2.pagerAdapter.submit(lifecycle2, selectionValue);
                }
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsState) {
        CountdownDateFragment countdownDateFragment = this.fragment;
        Insets insets = insetsState.getInsets(16);
        DeviceUiUtils.setBottomMargin(countdownDateFragment.gridRecyclerView, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
