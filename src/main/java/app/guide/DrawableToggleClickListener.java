/*
 * Click handler that flips either the night or the light flag on ThemeSettingsFragment and redraws
 * the clicked button to match: mode 0 drives nightModeOn and any other mode drives lightModeOn.
 * The flags are only stored here; ThemeSettingsFragment.onPause later copies them into
 * CalculateConstants.
 */
package app.guide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.simplecalculate.R;

/**
 * 按钮点击切换深夜、晨光
 */
public final class DrawableToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final ThemeSettingsFragment fragment;
    public final Button button;
    public DrawableToggleClickListener(ThemeSettingsFragment fragment, Button button, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.button = button;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // 深夜按钮
                fragment.nightModeOn = !fragment.nightModeOn;
                int resId = fragment.nightModeOn ? R.drawable.ic_round_check_on : R.drawable.ic_round_check_off;
                // 设置图标
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                // 根据状态切换文字颜色
                button.setTextColor(fragment.requireContext().getColor(fragment.nightModeOn ? R.color.colorPrimary : R.color.colorWhite));
                break;
            default:
                // 晨光按钮
                fragment.lightModeOn = !fragment.lightModeOn;
                int resId1 = fragment.lightModeOn ? R.drawable.ic_round_home_on : R.drawable.ic_round_home_off;
                // 设置图标
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId1, 0);
                // 根据状态切换文字颜色
                button.setTextColor(fragment.requireContext().getColor(fragment.lightModeOn ? R.color.colorPrimary : R.color.colorWhite));
                break;
        }
    }
}
