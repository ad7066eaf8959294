package com.example.simplecalculate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 49-52: settings, theme colour, help and about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsAboutTest {
    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainHomeActivity> startHome() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        // what the manifest's startup provider does on a device (Robolectric creates no providers)
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(WorkManagerInitializer.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).commit();
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).create();
        home.get().backgroundExecutor.submit(() -> { }).get();   // settings loaded
        idle();
        home.start().postCreate(null).resume().visible();
        idle();
        return home;
    }

    @Test
    public void settingsTurnVibrationOn() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        User.tap(settings.get().findViewById(R.id.back_setting_from_theme));  // theme page -> settings hub
        User.tap(settings.get().findViewById(R.id.setting_display_btn));
        User.tap(settings.get().findViewById(R.id.setting_display_vibrate_btn));
        Dialog choice = ShadowDialog.getLatestDialog();
        User.tap(choice.findViewById(R.id.check_vibrate_option_one));
        assertEquals("On", ((TextView) User.shown(settings.get().findViewById(R.id.setting_display_vibrate_model))).getText().toString());
        settings.pause();
        assertTrue(settings.get().getSharedPreferences("main_parameter", 0).getBoolean("vibrator", false));
    }

    @Test
    public void themeColourFromTheHomeSettingsTab() throws Exception {
        ActivityController<MainHomeActivity> home = startHome();
        User.tap(home.get().findViewById(R.id.fourth_tab));
        User.tap(home.get().findViewById(R.id.theme_btn));
        User.tap(home.get().findViewById(R.id.color3));
        assertTrue(home.get().findViewById(R.id.color3).isSelected());
        home.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        User.tap(home.get().findViewById(R.id.theme_btn));  // a second visit shows the chosen colour
        assertNotNull(User.shown(home.get().findViewById(R.id.resultView)).getBackground().getColorFilter());
        home.pause();
        SharedPreferences prefs = home.get().getSharedPreferences("main_parameter", 0);
        assertEquals(2, prefs.getInt("themeType", 9));

        User.cleanInstall();  // a restart reads the colour back
        startHome();
        assertEquals(2, CalculateConstants.themeType);
    }

    @Test
    @Config(qualifiers = "zh")  // the help button shows in Chinese only
    public void helpOpensTheBundledPage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        User.tap(about.findViewById(R.id.button_about_privacy));
        Intent help = shadowOf(about).getNextStartedActivity();
        String url = help.getStringExtra("url");
        assertEquals("file:///android_asset/helpCN.html", url);
        about.getAssets().open("helpCN.html").close();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        WebView page = web.findViewById(R.id.webView);
        User.shown((android.view.View) page.getParent());  // the page area (Robolectric gives a WebView no frame of its own)
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionAndUpdateHistory() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) User.shown(about.findViewById(R.id.text_view_about_package_version))).getText().toString().endsWith("2.05"));
        User.tap(about.findViewById(R.id.btn_iap));
        Intent history = shadowOf(about).getNextStartedActivity();
        UpdateHistoryActivity timeline = Robolectric.buildActivity(UpdateHistoryActivity.class, history).setup().get();
        idle();
        assertTrue(timeline.timeLineStepView.getAdapter().getItemCount() > 40);
        TextView newest = (TextView) ((ViewGroup) timeline.timeLineStepView.getChildAt(0)).getChildAt(1);
        assertTrue(User.shown(newest).getText().toString().startsWith("2025-10-10  V2.05"));
    }
}
