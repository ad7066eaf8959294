/*
 * A text view that shows a run's output and, once it has been given the run button, enables that
 * button again each time setResText sets a result.
 */
package com.veldevio.pythoncal.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ResultTextView extends AppCompatTextView {
    public View runButton;

    public ResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResText(CharSequence text) {
        setText(text);
        // 重新启用运行按钮
        if (runButton != null) {
            runButton.setEnabled(true);
        }
    }

    public void setRunBtn(View runBtn) {
        this.runButton = runBtn;
    }
}
