/*
 * Routes clicks on the more-functions screen by kind. Kind 0 finishes the hosting activity; any
 * other value flips the fragment's linearLayout flag and applies the new mode.
 */
package app.ui.common;

import android.view.View;

import com.example.simplecalculate.ui.financial.MoreFunListFragment;

/**
 * Clicks of the more-functions list: kind 0 is the toolbar's back arrow, which closes the list's
 * activity; kind 1 switches between the grid and the single-column list.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final MoreFunListFragment fragment;
    public final int kind;

    public FragmentClickListener(MoreFunListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.requireActivity().finish();
        } else {
            // The flag is flipped first so that switchLayoutMode receives the mode now wanted.
            fragment.linearLayout = !fragment.linearLayout;
            fragment.switchLayoutMode(fragment.linearLayout);
        }
    }
}
