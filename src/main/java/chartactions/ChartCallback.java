/*
 * Serves both as the Consumer of the BMI query and as the observer of a Completable for the weight
 * chart page. accept replaces the fragment's records and redraws the page. onSubscribe hands each
 * subscription to the fragment's composite, and errors are only logged.
 */
package chartactions;

import android.util.Log;

import app.bmi.BmiRecord;

import com.example.simplecalculate.ui.weight.view.WeightChartFragment;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Receives the user's BMI records from the bmiData query (kind 1): the history list and the chart
 * are redrawn from them. Kind 0 is the history list's item callback. Kind 2 watches the insert of a
 * new record: the bmiData query re-emits by itself, so only the subscription is kept and a failure logged.
 */
public final class ChartCallback implements Consumer<List<BmiRecord>>, CompletableObserver {
    public final WeightChartFragment fragment;
    public final int kind;

    public ChartCallback(WeightChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(List<BmiRecord> rows) {
        // A late result after the view is gone is dropped.
        if (fragment.historyAdapter == null) {
            return;
        }
        // Clearing and refilling keeps the same list object, so anything holding fragment.records
        // sees the new rows; an empty result empties both the list and the chart.
        fragment.records.clear();
        fragment.records.addAll(rows);
        fragment.historyAdapter.notifyDataSetChanged();
        fragment.refreshChart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Unlike WeightTaskObserver, this assumes the composite exists.
        fragment.disposable.add(d);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("WeightChartFragment", "插入体重bmi数据出现错误", e);
    }
}
