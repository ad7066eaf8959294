/*
 * Clickable text span for the privacy guide screen: mode 0 opens the privacy policy and any other
 * mode opens the user agreement. Both modes draw the link in the primary color without an
 * underline.
 */
package app.guide;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.WebActivity;
import com.example.simplecalculate.ui.guide.GuidePrivacyActivity;

public final class GuideClickableSpan extends ClickableSpan {
    public final int mode;
    public final GuidePrivacyActivity activity;
    public GuideClickableSpan(GuidePrivacyActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(@NonNull View view) {
        switch (mode) {
            case 0:
                GuidePrivacyActivity.openPolicy(activity);
                break;
            default:
                Intent intent = new Intent(activity, WebActivity.class);
                // The title extra is set before the package check but is used only when this
                // intent is actually started.
                intent.putExtra("title", "用户协议");
                // The agreement page opens in WebActivity only for one hard-coded package name;
                // under any other package name the privacy policy is shown instead and the
                // prepared intent is dropped.
                if (activity.getApplicationContext().getPackageName().equals("com.samplemaker.simplecalculate")) { // 该包名直接加载协议链接
                    intent.putExtra("url", "http://legal.example/privacy/agreement.html");
                    activity.startActivity(intent);
                } else { // 其他渠道跳转隐私政策
                    GuidePrivacyActivity.openPolicy(activity);
                }
                break;
        }
    }
    @Override
    public final void updateDrawState(@NonNull TextPaint paint) {
        // Both branches are identical, so the mode does not change how the span looks.
        switch (mode) {
            case 0:
                // super 一行必须在最前面，否则以下设置会被覆盖
                super.updateDrawState(paint);
                paint.setColor(activity.getColor(R.color.colorPrimary));
                paint.setUnderlineText(false); // 去除超链接的下划线
                break;
            default:
                // super 一行必须在最前面，否则以下设置会被覆盖
                super.updateDrawState(paint);
                paint.setColor(activity.getColor(R.color.colorPrimary));
                paint.setUnderlineText(false); // 去除超链接的下划线
                break;
        }
    }
}
