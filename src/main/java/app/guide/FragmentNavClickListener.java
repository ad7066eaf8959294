/*
 * Button handler for ThemeSettingsFragment: mode 0 goes home and then opens the guide screen,
 * while any other mode only goes home.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.example.simplecalculate.ui.guide.GuideActivity;

public final class FragmentNavClickListener implements View.OnClickListener {
    public final int mode;
    public final ThemeSettingsFragment fragment;
    public FragmentNavClickListener(ThemeSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.goHome(); // 跳转主页
                // goHome has already started the home activity and finished the host, so the guide
                // activity is launched after home.
                Intent intent = new Intent(fragment.requireContext(), GuideActivity.class);
                fragment.startActivity(intent);
                break;
            default:
                fragment.goHome(); // 跳转主页
                break;
        }
    }
}
