/*
 * A CompletableObserver whose behaviour is chosen by kind. Kind 11 follows a countdown insert and
 * kind 12 follows a function-request submission; any other kind does nothing on completion and
 * only logs on error. getInstance keeps one process-wide instance of kind 0, built from the
 * application context and the value AppInfoUtil.getApiKey returns for it, so the first caller
 * fixes it.
 */
package app.stats;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.background.TaskRunnable;
import app.layout.StringUtils;

import com.example.simplecalculate.ui.date.view.CountdownDateFragment;
import com.example.simplecalculate.ui.feedback.FuncRequestFragment;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One class for several small jobs; kind says which, page is the screen it works for and second
 * its data. Kind 11: the insert of a new countdown (second: the saved DateData[]); once written,
 * the countdown grid is scrolled back to its first item a moment later (TaskRunnable
 * TYPE_SHOW_ITEM_DELAY reads page). Kind 12: the answer to a function request sent from
 * FuncRequestFragment by RequestSender (second: its Context); the progress bar is hidden, a
 * request that went through is counted in the day's operator log, and the outcome is toasted. getInstance: the
 * location key pair, first the application context and second the API key in its manifest.
 */
public final class MultiHandler implements CompletableObserver {
    private static MultiHandler instance;

    public final int kind;
    public final Object page;
    public final Object first;
    public final Object second;

    /** The boolean only tells this constructor apart; it carries nothing. */
    public MultiHandler(int kind, Object page, Object second, boolean unused) {
        this.kind = kind;
        this.page = page;
        this.first = page;
        this.second = second;
    }

    public static synchronized MultiHandler getInstance(Context context) {
        if (instance == null) {
            // The static instance keeps the application context instead of the caller's, so it
            // holds no short-lived screen.
            Context appContext = context.getApplicationContext();
            instance = new MultiHandler(0, appContext, AppInfoUtil.getApiKey(appContext), false);
        }
        return instance;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Only kind 11 hands the subscription to the countdown fragment's disposables; other kinds
        // keep no handle on it.
        if (kind == 11) {
            ((CountdownDateFragment) page).disposables.add(d);
        }
    }

    @Override
    public void onComplete() {
        // For kind 11, the scroll task is posted with a 300 ms delay on the grid view, so it runs
        // on the main thread with this handler as its data.
        if (kind == 11) {
            ((CountdownDateFragment) page).gridRecyclerView.postDelayed(new TaskRunnable(TaskRunnable.TYPE_SHOW_ITEM_DELAY, this), 300L);
        } else if (kind == 12) {
            FuncRequestFragment fragment = (FuncRequestFragment) page;
            // The bar may not exist, so it is hidden only when present.
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            // The count is raised before it is stored under the key StringUtils.countKey returns.
            // If the count started at 0, the first success stores "1".
            fragment.operatorCount++;
            fragment.operatorLog.put(StringUtils.countKey(), String.valueOf(fragment.operatorCount));
            // For kind 12, second must be a Context; its application context shows the toast.
            Toast.makeText(((Context) second).getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // A kind 12 error also hides the bar and toasts the failure. Every other kind, including
        // 11 and 0, only logs under the countdown tag.
        if (kind == 12) {
            FuncRequestFragment fragment = (FuncRequestFragment) page;
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            Log.e("FuncRequestFragment", "功能需求提交失败", e);
            Toast.makeText(((Context) second).getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("CountdownDateFragment", "倒数日保存失败", e);
        }
    }
}
