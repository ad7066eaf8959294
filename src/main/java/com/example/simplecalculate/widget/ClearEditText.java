/*
 * An EditText that shows a clear icon at its end while it is focused and holds text, and empties
 * itself when a touch lifts on that icon. Focus changes and text changes both call
 * updateClearIcon, so clearing the text through setText hides the icon again.
 */
package com.example.simplecalculate.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Objects;

import com.example.simplecalculate.R;

import androidx.appcompat.widget.AppCompatEditText;

import app.layout.DeviceUiUtils;

public class ClearEditText extends AppCompatEditText {

    // 一键清除图标
    public final Drawable clearDrawable = getContext().getDrawable(R.drawable.close_account);

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // 有文本且获得焦点时显示一键清除图标，否则隐藏
    public final void updateClearIcon() {
        // getText() must not be null or requireNonNull throws; the icon needs both text and focus.
        Drawable drawableEnd = DeviceUiUtils.areAllNotEmpty(Objects.requireNonNull(getText()).toString()) && isFocused() ? clearDrawable : null;

        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableEnd, null);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        updateClearIcon();
    }


    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        updateClearIcon();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (e != null) {
            final Drawable x = clearDrawable;
            if (x != null && e.getAction() == MotionEvent.ACTION_UP) {
                // The hit box is measured from the view's edges, not from where the icon is drawn:
                // the last intrinsic-width pixels across and an intrinsic-height band centred
                // vertically. E.g. width 300, height 100 and a 40 by 40 icon accept x from 260 to
                // 300 and y from 30 to 70.
                if (e.getX() > getWidth() - (x.getIntrinsicWidth()) && e.getX() < getWidth()) {
                    double y = e.getY();
                    double d = getHeight() / 2.0;
                    if (y > d - x.getIntrinsicHeight() / 2.0 && e.getY() < d + x.getIntrinsicHeight() / 2.0) {
                        // The event still falls through to the base class below, so the same lift
                        // also places the cursor.
                        setText("");
                    }
                }
            }
        }
        // One click per tap: the base class clicks when a tap lifts, except for a tap that gives
        // the field focus, which is clicked here.
        if (e != null && e.getAction() == MotionEvent.ACTION_UP && isFocusableInTouchMode() && !isFocused()) super.performClick();
        return super.onTouchEvent(e);
    }

    /**
     * SRC_ATOP recolours the icon's opaque pixels; the filter sits on the clearDrawable field, so
     * it applies each time the icon is shown.
     */
    public void setIconColor(int color) {
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        clearDrawable.setColorFilter(porterDuffColorFilter);
    }
}
