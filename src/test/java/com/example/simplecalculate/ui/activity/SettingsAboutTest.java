package com.example.simplecalculate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 49-52: settings, theme colour, help and about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsAboutTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() {
        CalculateConstants.themeType = 9;
        CalculateConstants.vibrator = false;
    }

    @Test
    public void settingsTurnVibrationOn() {
        CalculateConstants.vibrator = false;
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        settings.get().findViewById(R.id.back_setting_from_theme).performClick();  // theme page -> settings hub
        idle();
        settings.get().findViewById(R.id.setting_display_btn).performClick();
        idle();
        settings.get().findViewById(R.id.setting_display_vibrate_btn).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.check_vibrate_option_one).performClick();
        choice.findViewById(R.id.vibrate_ok_btn).performClick();
        idle();
        settings.pause();
        assertTrue(settings.get().getSharedPreferences("main_parameter", 0).getBoolean("vibrator", false));
    }

    @Test
    public void themeColourPreset() {
        Intent intent = new Intent().putExtra("fragmentId", String.valueOf(R.id.colorSettingFragment));
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        settings.get().findViewById(R.id.color3).performClick();
        assertTrue(settings.get().findViewById(R.id.color3).isSelected());
        settings.pause();
        assertEquals(2, CalculateConstants.themeType);
    }

    @Test
    @Config(qualifiers = "zh")  // the help button shows in Chinese only
    public void helpOpensTheBundledPage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.button_about_privacy).performClick();
        Intent help = shadowOf(about).getNextStartedActivity();
        String url = help.getStringExtra("url");
        assertEquals("file:///android_asset/helpCN.html", url);
        about.getAssets().open("helpCN.html").close();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionAndUpdateHistory() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.text_view_about_package_version)).getText().toString().endsWith("2.05"));
        about.findViewById(R.id.btn_iap).performClick();
        Intent history = shadowOf(about).getNextStartedActivity();
        UpdateHistoryActivity timeline = Robolectric.buildActivity(UpdateHistoryActivity.class, history).setup().get();
        idle();
        RecyclerView.Adapter<?> steps = timeline.timeLineStepView.timeLineStepAdapter;
        assertTrue(steps.getItemCount() > 40);
    }
}
