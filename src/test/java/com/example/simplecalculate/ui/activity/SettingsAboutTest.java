/*
 * Robolectric tests for the settings pages, theme colours, help and about screens. Most tests
 * change settings by tapping through the pages, pause the activity, and assert the values in the
 * main_parameter preferences. They then start the home screen again through startHome and check
 * that CalculateConstants' static fields hold the values read back. startHome fixes the launch
 * order: keystore provider, WorkManager, preferences, create, a wait on the background executor,
 * then the rest of the lifecycle. The help and about tests follow the intents these screens start
 * and build the next activity from them.
 */
package com.example.simplecalculate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import app.layout.DeviceUiUtils;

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

    /**
     * Runs only what is already due on the main looper without moving its clock, so delayed posts
     * stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainHomeActivity> startHome() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        // what the manifest's startup provider does on a device (Robolectric creates no providers)
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(WorkManagerInitializer.class);
        // commit writes guideEnable5 synchronously, before create, so the home activity reads
        // false on its first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).commit();
        // Only create runs here, so the wait on backgroundExecutor falls between onCreate and
        // onStart; get blocks until the executor has run the empty task.
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).create();
        home.get().backgroundExecutor.submit(() -> { }).get();   // settings loaded
        idle();
        home.start().postCreate(null).resume().visible();
        idle();
        return home;
    }

    @Test
    public void themeAndKeySoundPagesKeepTheirSwitches() throws Exception {
        // setup takes SettingsActivity to resumed; the switches tapped are expected to read true
        // once it has paused.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        User.tap(settings.get().findViewById(R.id.to_match_color));             // theme page
        User.tap(settings.get().findViewById(R.id.back_setting_from_theme));    // -> settings hub
        User.tap(settings.get().findViewById(R.id.setting_key_voice_btn));
        User.tap(settings.get().findViewById(R.id.key_voice_switch_tone));
        User.tap(settings.get().findViewById(R.id.key_voice_switch_release));
        // The activity is paused before the preferences are read, because the values are only
        // asserted after the pause.
        settings.pause();
        SharedPreferences prefs = settings.get().getSharedPreferences("main_parameter", 0);
        assertTrue(prefs.getBoolean("autoColor", false));
        assertTrue(prefs.getBoolean("voice", false));   // the key tone is the sound the keypad plays
        assertTrue(prefs.getBoolean("releaseSound", false));

        User.cleanInstall();  // a restart reads them back
        startHome();
        assertTrue(CalculateConstants.autoColor && CalculateConstants.voice && CalculateConstants.releaseSound);
    }

    @Test
    public void calculationAndDisplayPagesFromTheHomeSettingsTab() throws Exception {
        ActivityController<MainHomeActivity> home = startHome();
        User.tap(home.get().findViewById(R.id.fourth_tab));
        User.tap(home.get().findViewById(R.id.basic_setting_btn));
        User.tap(home.get().findViewById(R.id.switch_first));                  // inverse functions
        User.tap(home.get().findViewById(R.id.button_num));                    // angle unit
        // The angle-unit choice opens a dialog, taken as the latest one; its second option must
        // then read Radians on the page.
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.setting_selector_option_two));
        assertEquals("Radians", ((TextView) User.shown(home.get().findViewById(R.id.string_view))).getText().toString());
        User.tap(home.get().findViewById(R.id.buttonBack));
        User.tap(home.get().findViewById(R.id.screen_btn));
        User.tap(home.get().findViewById(R.id.setting_display_vibrate_btn));
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.check_vibrate_option_one));
        User.tap(home.get().findViewById(R.id.setting_display_font_btn));       // decimal places
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.font_option_five_btn));
        assertEquals("On", ((TextView) User.shown(home.get().findViewById(R.id.setting_display_vibrate_model))).getText().toString());
        assertEquals("15 decimal places", ((TextView) User.shown(home.get().findViewById(R.id.setting_display_font_model))).getText().toString());
        User.tap(home.get().findViewById(R.id.setting_display_theme_btn));
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.theme_dialog_option_two));   // dark
        User.tap(home.get().findViewById(R.id.setting_display_ribbon_btn));    // language: 简体中文
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ribbon_option_two));
        home.pause();
        SharedPreferences prefs = home.get().getSharedPreferences("main_parameter", 0);
        assertTrue(prefs.getBoolean("inverseEnable", false));
        assertTrue(prefs.getBoolean("vibrator", false));
        // getInt's fallback of 11 differs from 15, so this passes only if 15 was stored.
        assertEquals(15, prefs.getInt("scale", 11));

        User.cleanInstall();  // a cold restart reads them back and applies them
        // Night mode off and language index 3 are forced before the restart, so the dark mode and
        // zh locale asserted afterwards must come from what startHome loads.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        DeviceUiUtils.setLanguage(RuntimeEnvironment.getApplication(), 3);
        ActivityController<MainHomeActivity> again = startHome();
        assertTrue(CalculateConstants.inverseEnable && CalculateConstants.vibrator);
        assertEquals(15, CalculateConstants.scale);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("zh", again.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void colourWheelPicksACustomColourAndResetGoesBackToTheDefault() throws Exception {
        ActivityController<MainHomeActivity> home = startHome();
        User.tap(home.get().findViewById(R.id.fourth_tab));
        User.tap(home.get().findViewById(R.id.theme_btn));
        android.view.View wheel = User.shown(home.get().findViewById(R.id.colorPickerView));
        // The touch lands at 80% of the wheel's width, halfway down, away from its centre.
        com.example.simplecalculate.ui.financial.FinanceJobsTest.touch(wheel, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f);
        home.pause();  // the page stores what was picked
        assertEquals(8, CalculateConstants.themeType);
        int picked = CalculateConstants.customColor;
        // OR-ing in full alpha makes any white read as -1 (0xffffffff), so this rules out white
        // whatever the picked alpha.
        assertNotEquals(-1, picked | 0xff000000);  // off the white centre
        home.resume();
        idle();
        User.tap(home.get().findViewById(R.id.color8));
        User.tap(home.get().findViewById(R.id.color_reset));  // the toolbar's reset, then its confirm
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm_button));
        home.pause();
        assertEquals(9, CalculateConstants.themeType);
        assertEquals(9, home.get().getSharedPreferences("main_parameter", 0).getInt("themeType", -1));
    }

    @Test
    public void themeColourFromTheHomeSettingsTab() throws Exception {
        ActivityController<MainHomeActivity> home = startHome();
        User.tap(home.get().findViewById(R.id.fourth_tab));
        User.tap(home.get().findViewById(R.id.theme_btn));
        // The fourth and eighth swatches must differ. The eighth is picked, stored as themeType 7,
        // and after a restart must come back as the plus button's text colour.
        int fourth = ((ColorDrawable) User.shown(home.get().findViewById(R.id.color4)).getBackground()).getColor();
        User.tap(home.get().findViewById(R.id.color8));
        int eighth = ((ColorDrawable) home.get().findViewById(R.id.color8).getBackground()).getColor();
        assertTrue(home.get().findViewById(R.id.color8).isSelected());
        assertNotEquals(fourth, eighth);
        // Back leaves the theme page; on the second visit resultView's background is expected to
        // carry a colour filter.
        home.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        User.tap(home.get().findViewById(R.id.theme_btn));  // a second visit shows the chosen colour
        assertNotNull(User.shown(home.get().findViewById(R.id.resultView)).getBackground().getColorFilter());
        home.pause();
        SharedPreferences prefs = home.get().getSharedPreferences("main_parameter", 0);
        assertEquals(7, prefs.getInt("themeType", 9));

        User.cleanInstall();  // a restart reads the colour back
        ActivityController<MainHomeActivity> again = startHome();
        assertEquals(eighth, User.shown(again.get().plusButton).getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "zh")  // the help button shows in Chinese only
    public void helpOpensTheBundledPage() throws Exception {
        // Under the zh qualifier the privacy button starts an activity whose url extra names the
        // bundled help page.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        User.tap(about.findViewById(R.id.button_about_privacy));
        Intent help = shadowOf(about).getNextStartedActivity();
        String url = help.getStringExtra("url");
        assertEquals("file:///android_asset/helpCN.html", url);
        // Opening the asset throws IOException if helpCN.html is not bundled, so the url names a
        // real file.
        about.getAssets().open("helpCN.html").close();
        // The WebActivity is built from the very intent the about page started, so the url it
        // loads is the one that intent carried.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        WebView page = web.findViewById(R.id.webView);
        User.shown((android.view.View) page.getParent());  // the page area (Robolectric gives a WebView no frame of its own)
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionAndUpdateHistory() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text must end with 2.05; btn_iap then starts the update history, whose
        // timeline must hold more than 40 steps.
        assertTrue(((TextView) User.shown(about.findViewById(R.id.text_view_about_package_version))).getText().toString().endsWith("2.05"));
        User.tap(about.findViewById(R.id.btn_iap));
        Intent history = shadowOf(about).getNextStartedActivity();
        UpdateHistoryActivity timeline = Robolectric.buildActivity(UpdateHistoryActivity.class, history).setup().get();
        idle();
        assertTrue(timeline.timeLineStepView.getAdapter().getItemCount() > 40);
        // The newest step is the first row, and its second child holds the text that must start
        // with the newest version line.
        TextView newest = (TextView) ((ViewGroup) timeline.timeLineStepView.getChildAt(0)).getChildAt(1);
        assertTrue(User.shown(newest).getText().toString().startsWith("2025-10-10  V2.05"));
    }
}
