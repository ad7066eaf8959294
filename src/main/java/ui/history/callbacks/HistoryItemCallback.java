/*
 * Reacts to taps on history rows and to a Single that reports which of the list and the empty
 * message to show. Row positions count from the newest record, so the branches that read stored
 * data convert them with the fragment's count first.
 */
package ui.history.callbacks;

import android.content.Intent;
import android.view.View;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.history.view.HistoryFragment;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import app.layout.SettingsStore;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Action 1 reopens the main screen at the tapped record, 2 deletes it, and any other value opens
 * it. onSuccess also receives list-visibility flags.
 */
public final class HistoryItemCallback implements SingleObserver {
    public final int action;
    public final HistoryFragment fragment;
    public HistoryItemCallback(HistoryFragment fragment , int i) {
        this.action = i;
        this.fragment = fragment;
    }

    public final void onItemAction(View view, int position) {
        switch (action) {
            case 1:
                CalculateConstants.restoreHistory = true;
                Intent intent = new Intent(fragment.requireActivity(), MainHomeActivity.class);
                // Here the index is count - position, counted from one. With count 5, position 0
                // gives 5, the last stored record. The same value goes into the intent and into
                // SettingsStore with 1.
                intent.putExtra("History_index" , fragment.count - position);
                SettingsStore.saveHistoryIndex(fragment.count - position , 1 , fragment.requireContext());
                fragment.startActivity(intent);
                // The current activity is finished after starting MainHomeActivity, so back does
                // not return to the history screen.
                fragment.requireActivity().finish();
                return;
            case 2:
                // deleteItem mirrors it to a zero-based storage index. With count 5, position 0 maps
                // to 4.
                fragment.deleteItem(position);
                return;
            default:
                HistoryFragment fragment = this.fragment;
                // This is the zero-based mirror of the position. With count 5, position 0 reads
                // element 4.
                DataBaseCalculate dataBaseCalculate = (DataBaseCalculate) fragment.dataBaseCalculates.get(fragment.count - position - 1);
                fragment.showNoteDialog(dataBaseCalculate);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The Boolean is handed straight to VisibilityRunnable as its visible flag. True shows
        // recyclerView and hides emptyTextView, and false does the opposite.
        boolean isEmpty = ((Boolean) obj).booleanValue();
        HistoryFragment fragment = this.fragment;
        View view = fragment.recyclerView;
        if (view != null) {
            view.post(new VisibilityRunnable(fragment, isEmpty));
        }
    }

    /**
     * The Disposable is not stored, so this Single is not added to the fragment's disposables.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
