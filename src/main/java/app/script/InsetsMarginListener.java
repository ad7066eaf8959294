package app.script;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;

import com.veldevio.pythoncal.run.view.UiFragment;

import app.layout.DeviceUiUtils;

/** Applies window insets as margins to two views; the mode picks which view gets the top and which the bottom margin. */
public final class InsetsMarginListener implements OnApplyWindowInsetsListener {
    public final View first;
    public final View second;
    public final int mode;

    public InsetsMarginListener(View first, View second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Modes 0 to 3, 7, 8 and 9 give first the top margin (top) and second the bottom
        // margin (bottom). Modes 4 to 6 swap the two views. Any other mode goes to
        // UiFragment.applyInsets.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                Insets bars = insets.getInsets(16);
                int top1 = bars.top;
                // Both views must carry MarginLayoutParams, or the cast throws ClassCastException.
                ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
                lp1.topMargin = top1;
                // The params are set back on the view so it requests a new layout; changing the
                // margin field alone would not.
                first.setLayoutParams(lp1);
                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) second.getLayoutParams();
                lp2.bottomMargin = bars.bottom;
                second.setLayoutParams(lp2);
                // Every handled mode returns WindowInsetsCompat.CONSUMED rather than the insets it was given.
                return WindowInsetsCompat.CONSUMED;
            case 3: {
                Insets insets1 = insets.getInsets(16);
                DeviceUiUtils.setTopMargin(first, insets1.top);
                DeviceUiUtils.setBottomMargin(second, insets1.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            case 4:
            case 5:
            case 6:
                Insets d = insets.getInsets(16);
                // Reversed here: first takes the bottom margin and second the top.
                DeviceUiUtils.setBottomMargin(first, d.bottom);
                DeviceUiUtils.setTopMargin(second, d.top);
                return WindowInsetsCompat.CONSUMED;
            case 7:
            case 8: {
                Insets e = insets.getInsets(16);
                DeviceUiUtils.setTopMargin(first, e.top);
                DeviceUiUtils.setBottomMargin(second, e.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            case 9: {
                Insets g = insets.getInsets(16);
                ViewGroup.MarginLayoutParams topLp = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
                topLp.topMargin = g.top;
                first.setLayoutParams(topLp);
                ViewGroup.MarginLayoutParams bottomLp = (ViewGroup.MarginLayoutParams) second.getLayoutParams();
                bottomLp.bottomMargin = g.bottom;
                second.setLayoutParams(bottomLp);
                return WindowInsetsCompat.CONSUMED;
            }
            default:
                return UiFragment.applyInsets(first, second, v, insets);
        }
    }
}
