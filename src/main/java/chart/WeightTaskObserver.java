/*
 * Observes a Completable for the weight chart page. The subscription joins the fragment's
 * composite, completion does nothing, and an error is only logged, with no message shown to the
 * user.
 */
package chart;

import android.util.Log;

import com.example.simplecalculate.ui.weight.view.WeightChartFragment;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Follows the removal of one weight record. The chart's query watches the bmiData table, so the
 * list and the chart redraw by themselves once the row is gone; a failure is logged.
 */
public final class WeightTaskObserver implements CompletableObserver {
    public final WeightChartFragment fragment;

    public WeightTaskObserver(WeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Held with the fragment's other subscriptions, so leaving the view cancels it.
        if (fragment.disposable != null) {
            // This is skipped when the fragment has no composite; the subscription is then
            // untracked and runs to its end.
            fragment.disposable.add(d);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("WeightChartFragment", "删除体重记录失败", e);
    }
}
