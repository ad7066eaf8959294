/*
 * Adds setTextCal, which sets the text and then scrolls so the bottom of the last line meets the
 * bottom of the padded area.
 */
package com.example.simplecalculate.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// The calculator's expression display: scrollable text that keeps its newest input in view.
public class CalTextView extends AppCompatTextView {
    public CalTextView(Context context) {
        super(context);
    }

    public CalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shows the typed expression and scrolls to its last line.
    public void setTextCal(CharSequence text) {
        setText(text);
        Layout layout = getLayout();
        if (layout != null) {
            // This is text height minus visible height. For example, 300 px of lines in a 200 px
            // view with 10 px padding on each side gives 120. Shorter text gives a negative value,
            // which is clamped to 0.
            int offset = layout.getLineTop(getLineCount()) - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
            scrollTo(0, Math.max(offset, 0));
        }
    }
}
