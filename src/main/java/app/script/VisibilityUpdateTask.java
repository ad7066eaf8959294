/*
 * Runnable that shows the fragment's copy button only when the given text is non-empty and differs
 * from one string resource, and sets it to GONE otherwise. It then passes value to the callback
 * when mode is 0.
 */
package app.script;

import android.text.TextUtils;
import android.view.View;

import com.veldevio.pythoncal.script.PyScriptFragment;

public final class VisibilityUpdateTask implements Runnable {
    public final int mode;
    public final String text;
    public final String value;
    public final ResultConsumer callback;
    public final PyScriptFragment fragment;
    public VisibilityUpdateTask(PyScriptFragment fragment, String str, int i, ResultConsumer function1, String str2) {
        this.fragment = fragment;
        this.text = str;
        this.mode = i;
        this.callback = function1;
        this.value = str2;
    }

    @Override
    public final void run() {
        PyScriptFragment fragment = this.fragment;
        if (fragment.isAdded()) {
            View view = fragment.copyButton;
            if (view != null) {
                int i = 8;
                String str = this.text;
                if (!TextUtils.isEmpty(str) && !str.equals(fragment.getString(2132018003))) {
                    i = 0;
                }
                view.setVisibility(i);
            }
        }
        // The callback runs even when the fragment is detached or has no copy button, and any
        // nonzero mode skips it.
        int i2 = this.mode;
        String str2 = this.value;
        if (i2 == 0) {
            this.callback.accept(str2);
        }
    }
}
