/*
 * One observer class serves several unrelated writes: kind picks the behaviour in each callback,
 * and target and data are untyped and cast per kind, so a mismatched pair fails with
 * ClassCastException. Kinds 1, 9 and 10 act on write outcomes, and kind 4 only wires a picker
 * layout through onViewAction. onSuccess discards the Single's value, so a Single write is handled
 * only through its error.
 */
package app.actions;

import android.util.Log;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.simplecalculate.ui.feedback.FeedbackFragment;

import androidx.annotation.NonNull;

import app.callbacks.ScriptHistoryFragment;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import app.listener.ViewActionListener;
import ui.countdown.ToggleClickListener;

import com.example.simplecalculate.R;

import com.veldevio.pythoncal.data.ScriptData;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the outcome of a background write; kind says what target and data are. Kind 1: a
 * ScriptHistoryFragment and the ScriptData saved from its list, the subscription held by the
 * fragment so that leaving the view cancels it. Other kinds log a failed write.
 */
public final class ScriptDeleteAction implements CompletableObserver, SingleObserver<Object>, ViewActionListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public ScriptDeleteAction(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Only kind 1 stores its subscription; for other kinds nothing here holds it.
        if (kind == 1) {
            ((ScriptHistoryFragment) target).disposables.add(d);
        }
    }

    @Override
    public void onComplete() {
        // Kind 9: a ledger record (data) deleted through its AccountViewModel (target); the lists
        // and totals are loaded again, as after an insert.
        if (kind == 9) {
            new nd(10, target, data, false).onComplete();
        } else if (kind == 10) {
            // Success and failure of kind 10 go through the same method, differing only in the
            // toast text.
            feedbackSent("提交成功");
        }
    }

    /** Kind 10: the feedback form (target) was sent or refused; its progress bar goes and a toast tells which. */
    private void feedbackSent(String message) {
        FeedbackFragment fragment = (FeedbackFragment) target;
        // The bar may be null, so it is hidden only when present; the toast is shown in either
        // case, which requires data to be a Context.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        Toast.makeText(((Context) data).getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(@NonNull Object result) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (kind == 1) {
            Log.e("ScriptHistoryFragment", "保存Python数据失败: " + ((ScriptData) data).getTitle(), e);
        } else if (kind == 10) {
            Log.e("FeedbackFragment", "feedback not sent", e);
            feedbackSent("提交失败");
        } else {
            Log.e("ScriptDeleteAction", "write failed", e);
        }
    }

    /** Kind 4: the countdown editor's date picker layout; its buttons submit or cancel the pick. */
    @Override
    public void onViewAction(View view) {
        if (kind == 4) {
            // The countdown editor's picker: its title shows the date the wheels point at.
            ((TextView[]) data)[0] = view.findViewById(R.id.date_wheel_title);
            // Both listeners receive this object, so they reach the same data array.
            view.findViewById(R.id.btnSubmit).setOnClickListener(new ToggleClickListener(this, 0));
            view.findViewById(R.id.btnCancel).setOnClickListener(new ToggleClickListener(this, 1));
        }
    }
}
