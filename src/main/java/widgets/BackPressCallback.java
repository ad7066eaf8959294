/*
 * Handles Back by the host's runtime type rather than by kind, checking in order: the home
 * activity, a Python navigation fragment, any other fragment, then an activity.
 */
package widgets;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.veldevio.pythoncal.run.view.BaseNavFragment;

/**
 * Back handling of a screen; kind tells the screen (11 is the home screen). The home screen first
 * returns to the calculator tab and closes from there. A Python page goes back to the nearest
 * page that can pop. Another page pops its navigation stack and closes its activity when there is
 * nothing left to pop. An activity closes.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object host;

    public BackPressCallback(int kind, Object host) {
        // Passing true registers the callback enabled, so it takes every back press while it is
        // attached.
        super(true);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void handleOnBackPressed() {
        // kind is not consulted here; the branch is chosen by host's class alone.
        if (host instanceof MainHomeActivity) {
            MainHomeActivity activity = (MainHomeActivity) host;
            if (activity.currentPageIndex != 0) {
                // The first tab's click switches the page and the tab highlight.
                activity.navigationBar.findViewById(R.id.first_tab).performClick();
            } else {
                activity.finish();
            }
        } else if (host instanceof BaseNavFragment) {
            ((BaseNavFragment) host).backFragmentNearest();
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            boolean popped;
            try {
                NavController navController = NavHostFragment.findNavController(fragment);
                // popBackStack returns false when there is nothing to pop, for example at the
                // graph's start destination.
                popped = navController.popBackStack();
            } catch (IllegalStateException e) {
                popped = false;
            }
            if (!popped) {
                fragment.requireActivity().finish();
            }
        } else {
            ((Activity) host).finish();
        }
    }
}
