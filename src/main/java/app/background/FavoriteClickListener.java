/*
 * Handles two kinds of taps on a row of the favorites list backed by ScriptHistoryAdapter2, and
 * which constructor built the listener decides the kind. In the first kind, it flips the favorite
 * mark of the row's ScriptData and saves it on the io scheduler. When the item has just become a
 * favorite, it also shows a Snackbar with a custom layout and an action button. In the second
 * kind, a favorite only loses its history flag and is saved, while a non-favorite is handed to
 * ScriptDataSaver. Each path changes the shared ScriptData object before saving, and the result
 * reaches a fragment-bound observer on the Android main thread.
 */
package app.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.history.database.ScriptDataSaver;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.actions.ScriptDeleteAction;
import app.callbacks.DeleteScriptErrorObserver;
import app.callbacks.DeleteScriptSilentObserver;
import app.callbacks.ScriptHistoryFragment;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import app.dialog.ActionClickListener;
import com.google.android.material.snackbar.Snackbar;
import app.util.ButtonStateHelper;
import io.reactivex.rxjava3.core.Completable;
import app.layout.ViewUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class FavoriteClickListener implements View.OnClickListener
{
    /**
     * 0 when built by the (presenter, holder, data) constructor and 1 when built by the
     * (presenter, data, holder) one; onClick treats any value other than 0 as the second case.
     */
    public final int mode;
    public final ScriptHistoryAdapter2 presenter;

    public final FavoriteViewHolder holder;
    public final ScriptData scriptData;

    /**
     * The two constructors differ only in parameter order, and that order alone selects the mode,
     * so swapping the arguments at a call site silently switches the behavior.
     */
    public FavoriteClickListener(final ScriptHistoryAdapter2 presenter, final FavoriteViewHolder holder, final ScriptData scriptData) {

        this.mode = 0;
        this.presenter = presenter;
        this.holder = holder;
        this.scriptData = scriptData;
    }

    public FavoriteClickListener(final ScriptHistoryAdapter2 presenter, final ScriptData scriptData, final FavoriteViewHolder holder) {

        this.mode = 1;
        this.presenter = presenter;
        this.scriptData = scriptData;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {

            case 0: {
                final ScriptHistoryAdapter2 presenter = this.presenter;
                final FavoriteViewHolder scriptViewHolder = this.holder;
                final View favoriteButton = scriptViewHolder.favoriteButton;
                // The button's selected state flips at once, before the save is scheduled, so the
                // icon changes without waiting for the database.
                favoriteButton.setSelected(!favoriteButton.isSelected());
                final DeleteScriptSilentObserver favoriteObserver = presenter.favoriteObserver;
                scriptViewHolder.getBindingAdapterPosition();
                final ScriptData scriptData = this.scriptData;
                // The flag and the update time are changed on the same ScriptData object the
                // adapter holds, before the save. For example, a non-favorite becomes a favorite
                // stamped with the current time in milliseconds.
                scriptData.setFavoriteFlag(!scriptData.isFavoriteFlag());
                final ScriptHistoryFragment fragment = favoriteObserver.fragment;
                scriptData.setUpdateTime(System.currentTimeMillis());
                // saveScriptDataAsync is subscribed on the io scheduler, and observeOn below moves
                // completion back to the main thread, where ScriptDeleteAction in mode 1 receives
                // it with the fragment and the item.
                final Completable completable = ((ScriptDataDao) fragment.viewModel.repository.dao).saveScriptDataAsync(scriptData).subscribeOn(Schedulers.io());
                final Scheduler mainThread = AndroidSchedulers.mainThread();
                final ScriptDeleteAction deleteAction = new ScriptDeleteAction(1, fragment, scriptData);
                try {
                    // A NullPointerException from subscribe is rethrown as is. Any other Throwable
                    // goes to ButtonStateHelper.toNullPointerException, and whatever it returns is
                    // thrown; onClick declares no checked exceptions.
                    completable.observeOn(mainThread).subscribe(deleteAction);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }
                // The flag was already flipped, so this branch runs only when the tap made the
                // item a favorite; removing a favorite shows nothing.
                if (scriptData.isFavoriteFlag()) {
                    final ScriptHistoryFragment fragment2 = favoriteObserver.fragment;
                    // The search starts at the top view of the recycler view's hierarchy, so that
                    // root is checked first and then any View parents above it.
                    final View rootView = fragment2.recyclerView.getRootView();
                    final ActionClickListener actionClickListener = new ActionClickListener(4, favoriteObserver, scriptData);
                    // a CoordinatorLayout wins, else the content frame, else the outermost FrameLayout
                    View candidate = rootView;
                    ViewGroup parentGroup = null;
                    // Each later FrameLayout overwrites parentGroup. When neither a
                    // CoordinatorLayout nor the content frame is met, the FrameLayout kept is the
                    // highest one on the path.
                    do {
                        if (candidate instanceof CoordinatorLayout) {
                            parentGroup = (ViewGroup) candidate;
                            break;
                        }
                        if (candidate instanceof FrameLayout) {
                            if (candidate.getId() == android.R.id.content) {
                                parentGroup = (ViewGroup) candidate;
                                break;
                            }
                            parentGroup = (ViewGroup) candidate;
                        }
                        if (candidate != null) {
                            final ViewParent parent = candidate.getParent();
                            if (parent instanceof View) {
                                candidate = (View) parent;
                            } else {
                                candidate = null;
                            }
                        }
                    } while (candidate != null);
                    // Reached only when no CoordinatorLayout or FrameLayout lay on the path; the
                    // tap then throws, after the save has already been subscribed.
                    if (parentGroup == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }
                    final Context context = parentGroup.getContext();
                    // The Snackbar is created with an empty message and the long duration. Its own
                    // message view is blanked next, so all visible content comes from the inflated
                    // layout.
                    final Snackbar snackbar = Snackbar.make(context, parentGroup, "", Snackbar.LENGTH_LONG);
                    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText("");
                    final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
                    // If the Snackbar has no view, nothing is shown and the method still returns
                    // normally.
                    if (snackbarView != null) {
                        // Padding is cleared so the custom layout fills the Snackbar to its edges.
                        snackbarView.setPadding(0, 0, 0, 0);
                        final View customView = LayoutInflater.from(rootView.getContext()).inflate(2131558491, null);
                        ((TextView) customView.findViewById(2131363784)).setText("\u5df2\u6536\u85cf");
                        // The label gets fixed text, and the action button takes the fragment's
                        // theme color.
                        final Button button = (Button) customView.findViewById(2131363783);
                        button.setTextColor(fragment2.themeColor);
                        // The button listener is ActionClickListener in mode 3. It is given the
                        // mode-4 listener built above, which holds the observer and the item,
                        // together with the Snackbar.
                        button.setOnClickListener(new ActionClickListener(3, actionClickListener, snackbar));
                        // Index 0 puts the custom view before the Snackbar's own content child.
                        snackbarView.addView(customView, 0);
                        // The cast assumes MarginLayoutParams. Each 28 dp margin is converted to
                        // pixels for the current density. The params are then set back so the view
                        // applies the change.
                        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
                        layoutParams.bottomMargin = ViewUtils.dpToPx(rootView.getContext(), 28.0F);
                        layoutParams.leftMargin = ViewUtils.dpToPx(rootView.getContext(), 28.0F);
                        layoutParams.rightMargin = ViewUtils.dpToPx(rootView.getContext(), 28.0F);
                        snackbarView.setLayoutParams(layoutParams);
                        snackbar.show();
                    }
                    return;
                }
                return;
            }

            // Every mode other than 0 lands here.
            default: {
                final ScriptHistoryAdapter2 scriptHistoryAdapter = this.presenter;
                final DeleteScriptErrorObserver deleteObserver = scriptHistoryAdapter.deleteObserver;
                final FavoriteViewHolder scriptViewHolder2 = this.holder;
                scriptViewHolder2.getBindingAdapterPosition();
                final ScriptData scriptData2 = this.scriptData;
                final boolean favoriteFlag = scriptData2.isFavoriteFlag();
                final ScriptHistoryFragment fragment3 = deleteObserver.fragment;
                // A favorite keeps its record and only loses the history flag. It then follows the
                // same save and ScriptDeleteAction path as the toggle.
                if (favoriteFlag) {
                    scriptData2.setHistoryFlag(false);
                    scriptData2.setUpdateTime(System.currentTimeMillis());
                    final Completable completable = ((ScriptDataDao) fragment3.viewModel.repository.dao).saveScriptDataAsync(scriptData2).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final ScriptDeleteAction deleteAction = new ScriptDeleteAction(1, fragment3, scriptData2);
                    try {
                        completable.observeOn(mainThread).subscribe(deleteAction);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                else {
                    // A non-favorite goes to ScriptDataSaver in mode 0. CompletableFromCallable
                    // runs it on the io scheduler when subscribed, and DeleteScriptErrorObserver
                    // gets the outcome on the main thread.
                    final ScriptDataDao saveScriptDataAsync = (ScriptDataDao) fragment3.viewModel.repository.dao;
                    final Completable completable = new CompletableFromCallable(new ScriptDataSaver(saveScriptDataAsync, scriptData2, 0)).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final DeleteScriptErrorObserver observer = new DeleteScriptErrorObserver(fragment3);
                    try {
                        completable.observeOn(mainThread).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                // The swipe menu closes in both branches right away, without waiting for the
                // database work to finish.
                scriptViewHolder2.swipeMenu.quickClose();
            }
        }
    }
}
