/*
 * Handles the save button of a favorite-edit dialog. It copies the EditText text into the
 * FavoriteHistoryData item's description, runs a FavoriteDaoTask against the fragment's DAO on the
 * io scheduler, and delivers the outcome on the Android main thread to a KeyConfig observer built
 * for this item and position. After subscribing it hides the keyboard and dismisses the dialog, so
 * those steps do not wait for the write to finish.
 */
package ui.history.callbacks;

import android.view.View;
import android.widget.EditText;

import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;

import app.alert.AlertDialog2;
import app.callbacks.KeyConfig;
import io.reactivex.rxjava3.core.Completable;
import app.layout.DeviceUiUtils;
import favorites.FavoriteDaoTask;
import favorites.FavoriteHistoryDao;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.util.ButtonStateHelper;

public final class FavoriteSaveListener implements View.OnClickListener {
    public final FavoriteHistoryFragment fragment;
    public final FavoriteHistoryData data;
    public final EditText editText;
    public final int position;
    public final AlertDialog2 dialog;

    public FavoriteSaveListener(FavoriteHistoryFragment fragment , FavoriteHistoryData data , EditText editText , int position , AlertDialog2 dialog) {
        this.fragment = fragment;
        this.data = data;
        this.editText = editText;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FavoriteHistoryFragment fragment = this.fragment;
        String s = this.editText.getText().toString();
        FavoriteHistoryData data = this.data;
        // The item is updated in memory before the task is created, and the task is handed this
        // same object.
        data.setDescribe(s == null ? "" : s);
        FavoriteHistoryDao dao = fragment.viewModel.repository.dao;
        FavoriteDaoTask task = new FavoriteDaoTask(dao, data, 1);
        // fromAction defers the task until subscription, and subscribeOn moves that work onto the
        // io pool, off the UI thread that runs this click.
        Completable completable = Completable.fromAction(task).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        KeyConfig observer = new KeyConfig(fragment , data , position , 4);
        try {
            completable.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other failure is rethrown wrapped, since subscribing cannot declare checked exceptions
            throw ButtonStateHelper.toNullPointer(e, e, "Actually not, but can't pass out an exception otherwise...", e);
        }
        DeviceUiUtils.hideKeyboard(fragment.requireContext(), view);
        dialog.dismiss();
    }
}
