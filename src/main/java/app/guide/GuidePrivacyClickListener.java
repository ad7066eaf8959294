/*
 * Handles two buttons on GuidePrivacyActivity, chosen by mode; each writes the shared guideEnable
 * flag before it navigates.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.guide.GuidePrivacyActivity;
import com.example.simplecalculate.ui.theme.GuideThemeActivity;

/**
 * Mode 0 sends the app to the home screen and finishes this activity. Any other mode clears
 * guideEnable and opens theme setup.
 */
public final class GuidePrivacyClickListener implements View.OnClickListener {
    public final int mode;
    public final GuidePrivacyActivity activity;
    public GuidePrivacyClickListener(GuidePrivacyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // 退出应用
                int flag0 = GuidePrivacyActivity.DEFAULT_FLAG;
                CalculateConstants.guideEnable = true;
                // Starting the home intent puts the app behind the launcher, and finish then
                // removes this activity so returning does not land on it.
                Intent intent = new Intent(Intent.ACTION_MAIN); // 隐藏应用到后台
                intent.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                // 跳转主题设置
                int flag1 = GuidePrivacyActivity.DEFAULT_FLAG;
                CalculateConstants.guideEnable = false;
                Intent intent2 = new Intent(activity, GuideThemeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task first, so back from
                // theme setup cannot return to this privacy screen, and no finish call is needed.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
                break;
        }
    }
}
