package app.script;

import Q.u_2;
import Q.x0_2;

import android.view.View;
import android.view.ViewGroup;

import com.veldevio.pythoncal.run.view.UiFragment;

import I.c_2;

import app.layout.DeviceUiUtils;

/** Applies window insets as margins to two views; the mode picks which view gets the top and which the bottom margin. */
public final class InsetsMarginListener implements u_2 {
    public final View first;
    public final View second;
    public final int mode;

    public InsetsMarginListener(View first, View second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public x0_2 l(View v, x0_2 insets) {
        // Modes 0 to 3, 7, 8 and 9 give first the top margin (field b) and second the bottom
        // margin (field d). Modes 4 to 6 swap the two views. Any other mode goes to
        // UiFragment.applyInsets.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                c_2 bars = insets.a.f(16);
                int top1 = bars.b;
                // Both views must carry MarginLayoutParams, or the cast throws ClassCastException.
                ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
                lp1.topMargin = top1;
                // The params are set back on the view so it requests a new layout; changing the
                // margin field alone would not.
                first.setLayoutParams(lp1);
                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) second.getLayoutParams();
                lp2.bottomMargin = bars.d;
                second.setLayoutParams(lp2);
                // Every handled mode returns x0_2.b rather than the insets it was given.
                return x0_2.b;
            case 3: {
                c_2 insets1 = insets.a.f(16);
                DeviceUiUtils.setTopMargin(first, insets1.b);
                DeviceUiUtils.setBottomMargin(second, insets1.d);
                return x0_2.b;
            }
            case 4:
            case 5:
            case 6:
                c_2 d = insets.a.f(16);
                // Reversed here: first takes the bottom margin and second the top.
                DeviceUiUtils.setBottomMargin(first, d.d);
                DeviceUiUtils.setTopMargin(second, d.b);
                return x0_2.b;
            case 7:
            case 8: {
                c_2 e = insets.a.f(16);
                DeviceUiUtils.setTopMargin(first, e.b);
                DeviceUiUtils.setBottomMargin(second, e.d);
                return x0_2.b;
            }
            case 9: {
                c_2 g = insets.a.f(16);
                ViewGroup.MarginLayoutParams topLp = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
                topLp.topMargin = g.b;
                first.setLayoutParams(topLp);
                ViewGroup.MarginLayoutParams bottomLp = (ViewGroup.MarginLayoutParams) second.getLayoutParams();
                bottomLp.bottomMargin = g.d;
                second.setLayoutParams(bottomLp);
                return x0_2.b;
            }
            default:
                return UiFragment.applyInsets(first, second, v, insets);
        }
    }
}
