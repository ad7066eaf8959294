/*
 * On every text change it runs the menu filter with the new query. It also turns off long-press
 * dragging while the query is non-empty and shows the clear button only then.
 */
package app.menu;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {

    public final MenuFragment fragment;
    public final MenuTouchCallback touchCallback;

    public SearchTextWatcher(final MenuFragment fragment, final MenuTouchCallback touchCallback) {
        this.fragment = fragment;
        this.touchCallback = touchCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.menuAdapter.getFilter().filter(s.toString());
        // Example: typing "a" disables dragging and shows the clear button; deleting back to ""
        // restores both.
        this.touchCallback.dragEnabled = s.toString().length() <= 0;
        this.fragment.clearButton.setVisibility((s.toString().length() <= 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
