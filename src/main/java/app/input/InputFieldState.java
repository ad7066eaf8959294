/*
 * refresh flips checked and then shows or hides the list to match. Setting touchHandled makes the
 * next refresh only clear the flag, so one tap is not acted on twice.
 */
package app.input;

import android.widget.AutoCompleteTextView;

/**
 * State of a drop-down input field: whether its list is open, and when the last tap on it ended,
 * so a quick second tap does not reopen a list the first tap just closed.
 */
public final class InputFieldState {
    public AutoCompleteTextView autoCompleteView;
    public long lastTouchTime = Long.MAX_VALUE;
    public boolean touchHandled;
    public boolean popupShowing;
    public boolean checked;

    public void applyState(boolean checked) {
        this.checked = checked;
    }

    /** Opens or closes the list, unless this tap was already handled. */
    public void refresh() {
        if (autoCompleteView == null) {
            return;
        }
        if (touchHandled) {
            touchHandled = false;
            return;
        }
        // From closed, one refresh sets checked to true and shows the list; the next sets it to
        // false and dismisses the list.
        applyState(!checked);
        if (checked) {
            autoCompleteView.requestFocus();
            autoCompleteView.showDropDown();
        } else {
            autoCompleteView.dismissDropDown();
        }
    }
}
