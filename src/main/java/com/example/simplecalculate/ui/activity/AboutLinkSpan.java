/*
 * Makes part of the about text clickable, opening the privacy policy or the user agreement, and
 * draws it in the theme colour without an underline. Action 0 selects the privacy policy; any
 * other value selects the agreement.
 */
package com.example.simplecalculate.ui.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.layout.AppUtils;
import com.example.simplecalculate.R;

/**
 * 协议链接的ClickableSpan
 */
public final class AboutLinkSpan extends ClickableSpan {

    public final AboutActivity activity;
    public final int action;

    public AboutLinkSpan(AboutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        switch (action){
            case 0:
                AboutActivity.openPrivacyPolicy(activity);
                break;
            default:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", "用户协议");
                // The agreement web page opens only under one specific package name; any other
                // package falls back to the privacy policy instead.
                if (activity.getApplicationContext().getPackageName().equals("com.vendor.simplecalculate")){
                    String url = "http://www.app-site.example/privacy/agreement.html";
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }else {
                    AboutActivity.openPrivacyPolicy(activity);
                }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Both branches draw the same way. super applies the default link style first, then the
        // colour is set to the resolved theme colour, or to link_color when resolution returns 0,
        // and the underline is turned off.
        switch (action){
            case 0:
                super.updateDrawState(ds);
                AboutActivity activity = this.activity;
                int c = AppUtils.resolveColor(activity.themeType, activity.themeColor,activity);
                int defaultC = c == 0 ?activity.getColor(R.color.link_color) : c;
                ds.setColor(defaultC);
                ds.setUnderlineText(false);
                break;
            default:
                super.updateDrawState(ds);
                activity = this.activity;
                c = AppUtils.resolveColor(activity.themeType, activity.themeColor,activity);
                defaultC = c == 0 ?activity.getColor(R.color.link_color) : c;
                ds.setColor(defaultC);
                ds.setUnderlineText(false);
        }
    }
}
