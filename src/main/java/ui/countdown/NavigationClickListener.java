/*
 * Handles a click according to the code fixed at construction. Code 1 passes the view to
 * HistoryFragment.navigateHistory, code 2 does nothing, and every other code pops the navigation
 * back stack.
 */
package ui.countdown;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.example.simplecalculate.ui.history.view.HistoryFragment;

/**
 * 多处共用的点击监听。
 *
 * 按 clickAction 返回上一页、交给历史页处理，或者什么也不做（无参构造时）。
 */
public final class NavigationClickListener implements android.view.View.OnClickListener {

    /**
     * The no-argument form sets code 2, so its clicks are ignored.
     */
    public NavigationClickListener() {
        clickAction = 2;
    }

    @Override
    public void onClick(View view) {
        switch (clickAction) {
            case 0: {
                Navigation.findNavController(view).popBackStack();
                return;
            }
            case 1: {
                HistoryFragment.navigateHistory(view);
                return;
            }
            case 2:
                break;
            case 3: {
                Navigation.findNavController(view).popBackStack();
                break;
            }
            default: {
                Navigation.findNavController(view).popBackStack();
                return;
            }
        }
    }

    private final void ignoreClick(View view) {

    }

    public final int clickAction;

    /**
     * The fragment argument is not stored; only the code is kept.
     */
    public NavigationClickListener(Fragment fragment, int i) {
        clickAction = i;
    }

}
