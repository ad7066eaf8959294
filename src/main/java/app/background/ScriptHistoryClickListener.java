/*
 * Handles taps on the buttons of a history row, chosen by mode. Mode 0 handles the favorite
 * button: an item still in the history only has its favorite flag cleared and saved, while any
 * other item is passed to ScriptDataSaver. That database work runs on the io scheduler and reports
 * to a fragment callback on the main thread. Any other mode opens ScriptEditDialog for the item.
 * Both paths close the row's swipe menu.
 */
package app.background;

import android.os.Bundle;
import android.view.View;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.history.database.ScriptDataSaver;

import app.callbacks.HistoryListFragment;
import app.callbacks.ScriptClickListener;
import app.callbacks.ScriptHolder;
import app.callbacks.ScriptSubscriber;
import app.callbacks.ScriptUpdateCallback;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import app.util.ButtonStateHelper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ScriptHistoryClickListener implements View.OnClickListener
{
    /**
     * 0 handles the favorite button; any other value opens the edit dialog.
     */
    public final int mode;
    public final ScriptData scriptData;
    public final ScriptViewHolder holder;
    /**
     * The adapter, read only for the handler fields that lead to the list fragment.
     */
    public final ScriptHistoryAdapter historyHandler;

    public ScriptHistoryClickListener(final ScriptHistoryAdapter scriptHistoryAdapter, final ScriptData objData, final ScriptViewHolder viewHolder, final int mode) {

        this.mode = mode;
        this.historyHandler = scriptHistoryAdapter;
        this.scriptData = objData;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {

            default: {
                final ScriptHolder dialogHandler = this.historyHandler.dialogHandler;
                final ScriptViewHolder scriptViewHolder = this.holder;
                // The position is captured at tap time and given to ScriptClickListener, so the
                // callback refers to where the row sat when the dialog opened.
                final int n = scriptViewHolder.getBindingAdapterPosition();
                final ScriptData scriptData = this.scriptData;
                final HistoryListFragment fragment = dialogHandler.fragment;
                final int themeColor = fragment.themeColor;
                final ScriptEditDialog scriptEditDialog = new ScriptEditDialog();
                final Bundle arguments = new Bundle();
                // The item and the fragment's theme color travel in the arguments Bundle under the
                // keys ScriptData and themeColor.
                arguments.putParcelable("ScriptData", scriptData);
                arguments.putInt("themeColor", themeColor);
                scriptEditDialog.setArguments(arguments);
                scriptEditDialog.show(fragment.getChildFragmentManager(), scriptEditDialog.getTag());
                // The callback is assigned after show. show only commits a fragment transaction,
                // so the dialog has not been created yet at this point.
                scriptEditDialog.callback = new ScriptClickListener(fragment, n);
                scriptViewHolder.swipeMenu.quickClose();
            }

            break;

            case 0: {
                final ScriptSubscriber favoriteHandler = historyHandler.favoriteHandler;
                final ScriptViewHolder scriptViewHolder2 = holder;
                // The position is read before the save and passed to ScriptUpdateCallback together
                // with the item.
                final int bindingAdapterPosition = scriptViewHolder2.getBindingAdapterPosition();
                final ScriptData scriptData2 = this.scriptData;
                final boolean historyFlag = scriptData2.isHistoryFlag();
                final HistoryListFragment fragment2 = favoriteHandler.fragment;
                if (historyFlag) {
                    // still in the history list: only drop the favorite mark
                    scriptData2.setFavoriteFlag(false);
                    // The flag change and the new time are written on the adapter's own ScriptData
                    // object before it is saved.
                    scriptData2.setUpdateTime(System.currentTimeMillis());
                    // Saving runs on the io scheduler, and observeOn delivers completion or error
                    // to ScriptUpdateCallback on the main thread.
                    final Completable completable = ((ScriptDataDao) fragment2.viewModel.repository.dao).saveScriptDataAsync(scriptData2).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final ScriptUpdateCallback updateCallback = new ScriptUpdateCallback(fragment2, bindingAdapterPosition, scriptData2);
                    try {
                        // A NullPointerException is rethrown unchanged. Any other Throwable is
                        // passed to ButtonStateHelper.toNullPointerException, and its result is
                        // thrown.
                        completable.observeOn(mainThread).subscribe(updateCallback);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                else {
                    final ScriptDataDao saveScriptDataAsync = (ScriptDataDao) fragment2.viewModel.repository.dao;
                    // CompletableFromCallable runs ScriptDataSaver in mode 0 on the io scheduler
                    // when subscribed, and ScriptSubscriber gets the outcome on the main thread.
                    final Completable completable = new CompletableFromCallable(new ScriptDataSaver(saveScriptDataAsync, scriptData2, 0)).subscribeOn(Schedulers.io());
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
                // Closing the menu does not wait for the save to finish.
                scriptViewHolder2.swipeMenu.quickClose();
            }
        }
    }
}
