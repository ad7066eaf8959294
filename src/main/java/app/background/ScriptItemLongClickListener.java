/*
 * Handles long presses on rows of three adapters, chosen by mode and paired with the item the row
 * was bound to. Mode 0 performs the same steps as ScriptHistoryClickListener in mode 0. Mode 1
 * performs the same steps as the second kind of FavoriteClickListener. Any other mode shows the
 * location confirm dialog for a CardListAdapter row. The script branches change the stored
 * ScriptData, save it on the io scheduler, hand the result to a fragment-bound observer on the
 * main thread and then close the swipe menu.
 */
package app.background;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.ui.location.LocationListFragment;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.history.database.ScriptDataSaver;

import app.actions.ScriptDeleteAction;
import app.callbacks.DeleteScriptErrorObserver;
import app.callbacks.HistoryListFragment;
import app.callbacks.ScriptHistoryFragment;
import app.callbacks.ScriptSubscriber;
import app.callbacks.ScriptUpdateCallback;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import app.util.ButtonStateHelper;
import io.reactivex.rxjava3.core.Completable;
import app.listadapters.CardListAdapter;
import app.location.data.LocationPoint;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import listing.LocationItemListener;
import app.view.RecordViewHolder;

public final class ScriptItemLongClickListener implements View.OnLongClickListener
{
    public final int mode;
    /**
     * The item given at creation, cast per mode to LocationPoint or ScriptData. It is not read
     * again from the adapter, so it stays the object the row had when the listener was made.
     */
    public final Object data;
    public final RecyclerView.ViewHolder holder;
    /**
     * Cast per mode to CardListAdapter, ScriptHistoryAdapter2 or ScriptHistoryAdapter. A wrong
     * pairing with the mode throws ClassCastException on the long press.
     */
    public final RecyclerView.Adapter owner;

    public ScriptItemLongClickListener(final RecyclerView.Adapter adapter, final Object data, final RecyclerView.ViewHolder holder, final int mode) {

        this.mode = mode;
        this.owner = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(final View view) {
        switch (this.mode) {

            default: {

                // Any mode other than 0 and 1 lands here. The dialog is shown for the stored
                // LocationPoint through the fragment held by the adapter's callbackB listener.
                final CardListAdapter listAdapter = (CardListAdapter) this.owner;
                final LocationItemListener holder = (LocationItemListener) listAdapter.callbackB;
                final RecordViewHolder recordViewHolder = (RecordViewHolder) this.holder;
                recordViewHolder.getBindingAdapterPosition();
                final LocationPoint locationPoint = (LocationPoint) this.data;
                LocationListFragment.showConfirmDialog(holder.fragment, locationPoint);
                return true;
            }

            case 1: {
                final ScriptHistoryAdapter2 scriptHistoryAdapter2 = (ScriptHistoryAdapter2) this.owner;
                final DeleteScriptErrorObserver deleteObserver = scriptHistoryAdapter2.deleteObserver;
                final FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) this.holder;
                favoriteViewHolder.getBindingAdapterPosition();
                final ScriptData scriptData = (ScriptData) this.data;
                final boolean favoriteFlag = scriptData.isFavoriteFlag();
                final ScriptHistoryFragment fragment = deleteObserver.fragment;
                // A favorite is saved with its history flag cleared and a fresh update time, and
                // ScriptDeleteAction in mode 1 gets the completion on the main thread.
                if (favoriteFlag) {
                    // still a favorite: only drop it from the history
                    scriptData.setHistoryFlag(false);
                    scriptData.setUpdateTime(System.currentTimeMillis());
                    final Completable completable = ((ScriptDataDao) fragment.viewModel.repository.dao).saveScriptDataAsync(scriptData).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final ScriptDeleteAction deleteAction = new ScriptDeleteAction(1, fragment, scriptData);
                    try {
                        // A NullPointerException is rethrown unchanged. Any other Throwable goes
                        // to ButtonStateHelper.toNullPointerException, and its result is thrown.
                        completable.observeOn(mainThread).subscribe(deleteAction);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                else {
                    final ScriptDataDao saveScriptDataAsync = (ScriptDataDao) fragment.viewModel.repository.dao;
                    // A non-favorite goes to ScriptDataSaver in mode 0, run by
                    // CompletableFromCallable on the io scheduler once subscribed.
                    // DeleteScriptErrorObserver receives the result on the main thread.
                    final Completable completable = new CompletableFromCallable(new ScriptDataSaver(saveScriptDataAsync, scriptData, 0)).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final DeleteScriptErrorObserver observer = new DeleteScriptErrorObserver(fragment);
                    try {
                        completable.observeOn(mainThread).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                // The menu closes immediately, before the save has run.
                favoriteViewHolder.swipeMenu.quickClose();
                // Returning true consumes the long press, so no tap is performed after it.
                return true;
            }

            case 0: {
                final ScriptHistoryAdapter scriptHistoryAdapter3 = (ScriptHistoryAdapter) this.owner;
                final ScriptSubscriber favoriteHandler = scriptHistoryAdapter3.favoriteHandler;
                final ScriptViewHolder scriptViewHolder = (ScriptViewHolder) this.holder;
                // The position is captured before the save and handed to ScriptUpdateCallback with
                // the item.
                final int n2 = scriptViewHolder.getBindingAdapterPosition();
                final ScriptData scriptData2 = (ScriptData) this.data;
                final boolean historyFlag = scriptData2.isHistoryFlag();
                final HistoryListFragment fragment2 = favoriteHandler.fragment;
                // An item still in the history only loses its favorite flag. For example, an item
                // with both flags set is saved with history true and favorite false.
                if (historyFlag) {
                    scriptData2.setFavoriteFlag(false);
                    scriptData2.setUpdateTime(System.currentTimeMillis());
                    final Completable completable = ((ScriptDataDao) fragment2.viewModel.repository.dao).saveScriptDataAsync(scriptData2).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final ScriptUpdateCallback updateCallback = new ScriptUpdateCallback(fragment2, n2, scriptData2);
                    try {
                        completable.observeOn(mainThread).subscribe(updateCallback);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                else {
                    final ScriptDataDao saveScriptDataAsync2 = (ScriptDataDao) fragment2.viewModel.repository.dao;
                    // Any other item goes to ScriptDataSaver in mode 0 on the io scheduler, and
                    // ScriptSubscriber gets the outcome on the main thread.
                    final Completable completable = new CompletableFromCallable(new ScriptDataSaver(saveScriptDataAsync2, scriptData2, 0)).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final ScriptSubscriber subscriber = new ScriptSubscriber(fragment2);
                    try {
                        completable.observeOn(mainThread).subscribe(subscriber);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                // Both branches close the menu right away, independent of the save.
                scriptViewHolder.swipeMenu.quickClose();
                return true;
            }
        }
    }
}
