package app.script;

import android.view.View;

import com.veldevio.pythoncal.script.PyScriptFragment;

/** Shows the script fragment's button only while the view can still scroll down and is scrolled less than 50 pixels. */
public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final PyScriptFragment fragment;

    public ScrollVisibilityListener(PyScriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View rawView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PyScriptFragment f = fragment;
        // canScrollVertically(1) tests downward scrolling. The button hides at the bottom or once
        // scrollY reaches 50, and reappears when scrolled back above 50.
        if (!rawView.canScrollVertically(1) || scrollY >= 50) {
            f.fullScreenButton.setVisibility(View.GONE);
        } else {
            f.fullScreenButton.setVisibility(View.VISIBLE);
        }
    }
}
