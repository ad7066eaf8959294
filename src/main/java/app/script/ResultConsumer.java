/*
 * Handles a value passed to accept in one of three ways picked by mode, using the fragment given
 * at construction. Mode 0 resets the script page's views. Mode 1 navigates once the script result
 * is ready. Any other mode finds the page shown in a dialog's view pager and, if it is a history
 * page, runs a DaoCallable on the io scheduler whose observer is called on the main thread.
 */
package app.script;

import app.callbacks.DeleteScriptSilentObserver;
import app.callbacks.ScriptDialogFragment;
import app.callbacks.ScriptHistoryFragment;
import app.dao.DaoCallable;

import app.util.ButtonStateHelper;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.script.PyScriptFragment;

import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Completable;

/** Consumer whose action depends on the mode. */
public final class ResultConsumer implements Consumer {
    /**
     * Cast to PyScriptFragment in modes 0 and 1 and to ScriptDialogFragment in any other mode.
     */
    public final Fragment fragment;
    /**
     * 0 and 1 have their own branches; every other value takes the default branch.
     */
    public final int mode;

    public ResultConsumer(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object consumintem) {
        switch (mode) {
            case 0: {
                /**
                 * Clears the code and result views and hides the copy button.
                 */
                PyScriptFragment f = (PyScriptFragment) this.fragment;
                // Mode 0 does not use the accepted value.
                f.codeView.setText("");
                f.resultView.setResText("");
                f.copyButton.setVisibility(View.GONE);
                break;
            }
            case 1: {
                /**
                 * Publishes the UI model and navigates with the theme settings once, when the result is ready.
                 */
                String a = (String) consumintem;
                PyScriptFragment f = (PyScriptFragment) this.fragment;
                // Both flags must be true. initialized is cleared before navigating, so a second
                // call does not navigate again until something sets it back.
                if (f.resultReady && f.initialized) {
                    f.initialized = false;
                    // The view model's selected model is set before navigation starts.
                    f.scriptViewModel.selectedModel.setValue(f.uiModel);
                    NavController controller = NavHostFragment.findNavController(f);
                    Bundle b = new Bundle();
                    b.putInt("themeColor", f.themeColor);
                    b.putBoolean("fillThemeEnable", f.fillThemeEnable);
                    // The bundle passes the theme colour and the fill flag to the destination.
                    controller.navigate(2131364097, b);
                }
                break;
            }
            default: {
                /**
                 * Runs the history task of the page shown in the view pager, if it is a history page.
                 */
                ScriptDialogFragment d = (ScriptDialogFragment) this.fragment;
                int currentItem = d.viewPager.getCurrentItem();
                // Pages are found by the tag "f" plus the current index, for example "f2" for the
                // third page. If none matches, or the page is not a history page, nothing happens.
                Fragment child = d.getChildFragmentManager().findFragmentByTag("f" + currentItem);
                if (child instanceof ScriptHistoryFragment) {
                    ScriptHistoryFragment historyFragment = (ScriptHistoryFragment) child;
                    ScriptDataDao dao = (ScriptDataDao) historyFragment.viewModel.repository.dao;
                    // DaoCallable mode 3 runs against the history page's ScriptDataDao on io, and
                    // the observer is called on the main thread.
                    Completable completable = Completable.fromCallable(new DaoCallable(3, dao)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                    io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                    DeleteScriptSilentObserver observer = new DeleteScriptSilentObserver(historyFragment);
                    try {
                        // A NullPointerException is rethrown unchanged. Any other Throwable goes
                        // through ButtonStateHelper.toNullPointerException.
                        completable.observeOn(scheduler).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                break;
            }
        }
    }
}
