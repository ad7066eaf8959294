/*
 * Shows the privacy-consent screen. It builds the consent text with tappable spans, wires Agree
 * and Refuse to one listener class, and colours the status and navigation bars. openPolicy is a
 * static entry that opens the policy page in WebActivity, choosing the title and address by locale
 * and package name. Backing out sets the shared privacyExited flag, sends the user to the home
 * screen and finishes. A day/night change forces a matching local night mode and recreates the
 * activity.
 */
package com.example.simplecalculate.ui.guide;

import app.guide.GuidePrivacyClickListener;
import app.guide.GuideClickableSpan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.activity.WebActivity;

import app.layout.DeviceUiUtils;

public class GuidePrivacyActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public static void openPolicy(final GuidePrivacyActivity activity) {
        final Intent intent = new Intent(activity, WebActivity.class);
        String privacyUrl;

        // Chinese locales read the policy address from an encrypted property, and other locales
        // load the English page bundled in assets.
        if (DeviceUiUtils.isChineseLocale(activity))
            privacyUrl = DeviceUiUtils.readEncryptedProperty(activity, "parameter8");
        else
            privacyUrl = "file:///android_asset/privacyPolicyEN.html";

        // One fixed package name overrides both locale choices with a fixed Chinese title and a
        // remote address, so privacyUrl goes unused on that path.
        if(activity.getApplicationContext().getPackageName().equals("com.vendor.simplecalculate")){
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "http://policy.example/privacy/index.html");
        } else {
            intent.putExtra("title", activity.getString(R.string.guide_privacy_policy));
            intent.putExtra("url", privacyUrl);
        }
        activity.startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Set before leaving so that GuideActivity.onResume no longer reveals its views.
        CalculateConstants.privacyExited = true;
        final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            // The values 1 and 2 are AppCompat's MODE_NIGHT_NO and MODE_NIGHT_YES, so the local
            // mode follows the new system setting, and recreate then rebuilds the activity with
            // that theme.
            case Configuration.UI_MODE_NIGHT_NO: getDelegate().setLocalNightMode(1); break;
            case Configuration.UI_MODE_NIGHT_YES: getDelegate().setLocalNightMode(2); break;
        }
        recreate();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (!DeviceUiUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES: break;
            // In day mode only, dark status-bar icons are requested so they stay readable; night
            // mode leaves the flags untouched.
            case Configuration.UI_MODE_NIGHT_NO:
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_guide_privacy_policy);
        final TextView privacyText = findViewById(R.id.guide_privacy_policy_text);
        final View btnAgree = findViewById(R.id.guide_privacy_agree);
        final View btnDisagree = findViewById(R.id.guide_privacy_refuse);

        final String input;
        final int q, r;
        boolean comparisonResult = getApplicationContext().getPackageName().equals("com.vendor.simplecalculate");

        // For Chinese text, q is found by searching for 《 starting one past the first 《, so it
        // lands on the second one; other locales with this package use offset 176. Without this
        // package q is never used, because the second span is added only for it.
        if (comparisonResult) {
            input = getString(R.string.guide_privacy_title);
            if (DeviceUiUtils.isChineseLocale(this)) {
                q = input.indexOf("《", input.indexOf("《") + 1);
            } else
                q = 176;
            r = 6;
        } else {
            input = getString(R.string.guide_privacy_title1);
            q = 0;
            r = 11;
        }

        // p is the first 《 in Chinese, or the first capital P otherwise. Spans are r characters
        // long in Chinese and 14 otherwise: with 《 at 10 and 30 and r of 6, the spans cover 10–16
        // and 30–36. The text must contain the marker, since an index of -1 would give setSpan a
        // negative start.
        final int p = input.indexOf(DeviceUiUtils.isChineseLocale(this) ? "《" : "P");
        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(input);
        spannable.setSpan(new GuideClickableSpan(this, 0), p, p + (DeviceUiUtils.isChineseLocale(this) ? r : 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (getApplicationContext().getPackageName().equals("com.vendor.simplecalculate"))
            spannable.setSpan(new GuideClickableSpan(this, 1), q, q + (DeviceUiUtils.isChineseLocale(this) ? r : 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannable, TextView.BufferType.SPANNABLE);

        // Agree and refuse share one listener class: agree is 1 (continues), refuse is 0 (leaves).
        btnAgree.setOnClickListener(new GuidePrivacyClickListener(this,1));
        btnDisagree.setOnClickListener(new GuidePrivacyClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        DeviceUiUtils.setStatusBarColor(this, getColor(R.color.guide_app_color));
        DeviceUiUtils.setNavigationBarColor(this, R.color.guide_app_color);
    }
}
