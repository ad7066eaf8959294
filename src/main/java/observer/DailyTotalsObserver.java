/*
 * RxJava observer that fills one month of a month list with the items it receives, publishes the
 * whole list again to the expense or income LiveData, and asks the view model for the next month's
 * totals, so months load one after another. Its four public fields must be set before
 * subscription, and the subscription joins the view model's disposables so it is cleared with
 * them.
 */
package observer;

import com.example.simplecalculate.ui.account.AccountViewModel;

import app.ui.adapter.LabelRecord;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * Receives the daily totals of one month of the expense (type 0) or income list: they become that
 * month's items, the list is published again, and the next month is loaded.
 */
public final class DailyTotalsObserver implements Observer {
    public AccountViewModel viewModel;
    public List<LabelRecord> monthList;
    public int monthIndex;
    public int type;

    @Override
    public final void onSubscribe(Disposable disposable) {
        viewModel.disposables.add(disposable);
    }

    @Override
    public final void onNext(Object obj) {
        // The raw cast accepts any list; monthIndex must lie inside monthList or get throws
        // IndexOutOfBoundsException.
        monthList.get(monthIndex).items = (List) obj;
        if (type == 0) {
            viewModel.expenseListLiveData.setValue(monthList);
        } else {
            viewModel.incomeListLiveData.setValue(monthList);
        }
        // Each emission starts the next index's load, chaining months in index order.
        viewModel.loadDailyTotals(type, monthIndex + 1);
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
