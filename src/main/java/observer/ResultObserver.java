/*
 * Single observer that stores the picked day's entries in FilterDataFragment and rebinds its
 * recycler view. On success the result replaces the fragment's data list. tagType then chooses the
 * adapter: 1 means firstAdapter, filled through AppUtils.toDisplayRecordList, and any other value
 * means secondAdapter, filled through toDisplayRecords. onError does nothing, so the list keeps
 * its previous contents.
 */
package observer;

import com.example.simplecalculate.ui.account.AccountCallbacks;
import com.example.simplecalculate.ui.account.AccountViewModel;
import com.example.simplecalculate.ui.account.FilterDataFragment;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import app.layout.AppUtils;

/**
 * Receives the entries of the day picked in FilterDataFragment (kind 10): they become the
 * fragment's data list and fill the adapter its tag type shows, as MultiActionClickListener does
 * after a delete.
 */
public final class ResultObserver implements SingleObserver<Object> {
    public final int kind;
    public final AccountViewModel model;
    public final AccountCallbacks callbacks;

    public ResultObserver(int kind, AccountViewModel model, AccountCallbacks callbacks, boolean unused) {
        this.kind = kind;
        this.model = model;
        this.callbacks = callbacks;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Adding the disposable to the view model lets the pending query be cancelled along with
        // the model's other work.
        model.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast requires callbacks.fragment to be a FilterDataFragment; any other fragment
        // throws ClassCastException. requireContext also throws if the fragment is no longer
        // attached.
        FilterDataFragment fragment = (FilterDataFragment) callbacks.fragment;
        fragment.dataList = (List) result;
        if (fragment.tagType == 1) {
            fragment.firstAdapter.keepScreenOnEnabled = AppUtils.toDisplayRecordList(fragment.requireContext(), fragment.dataList);
            // Setting the adapter again after its records are replaced makes the recycler view
            // drop its current rows and bind every row from the new list.
            fragment.recyclerView.setAdapter(fragment.firstAdapter);
        } else {
            fragment.secondAdapter.keepScreenOnEnabled = AppUtils.toDisplayRecords(fragment.requireContext(), fragment.dataList);
            fragment.recyclerView.setAdapter(fragment.secondAdapter);
        }
    }

    @Override
    public final void onError(Throwable th) {
    }
}
