/*
 * Follows a first launch through its opening screens: the launcher starts privacy consent, the
 * consent page offers a policy link plus agree and refuse, and the theme choice leads to the intro
 * guide and to a home screen drawn in the chosen colour. Robolectric starts no activity by itself,
 * so each step reads the next started intent through waitForStart and builds that activity
 * directly. CalculateConstants.guideEnable is static state that the consent page sets and that the
 * theme test presets.
 */
package com.example.simplecalculate.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.theme.GuideThemeActivity;

import android.content.SharedPreferences;
import androidx.startup.AppInitializer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkManagerInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Jobs 1 and 2: a first run goes launcher -> privacy consent -> theme choice -> home with the intro guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunTest {
    /**
     * Each test starts from User.cleanInstall; guideEnable is static, so themeChoiceThenIntroGuide
     * sets it itself.
     */
    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    /**
     * Polls up to 100 rounds, about five seconds of sleep: each round idles the main looper, then
     * takes the next intent recorded on the application and, if there is none, on from; the first
     * intent found is returned.
     */
    private static Intent waitForStart(Activity from) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void privacyConsent() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // A fresh install's launcher starts the privacy page.
        Intent privacy = waitForStart(home);
        assertEquals(GuidePrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        GuidePrivacyActivity guide = Robolectric.buildActivity(GuidePrivacyActivity.class, privacy).setup().get();
        TextView policy = User.shown(guide.findViewById(R.id.guide_privacy_policy_text));
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        // The first clickable span in the policy text starts a page whose url extra is the bundled
        // English policy; opening the asset checks that the file is packaged, because open throws
        // when it is missing.
        assertEquals("file:///android_asset/privacyPolicyEN.html", waitForStart(guide).getStringExtra("url"));
        guide.getAssets().open("privacyPolicyEN.html").close();
        User.tap(guide.findViewById(R.id.guide_privacy_agree));  // agree continues to the theme choice
        assertEquals(GuideThemeActivity.class.getName(), waitForStart(guide).getComponent().getClassName());
        assertFalse(CalculateConstants.guideEnable);

        // A second consent page built from the same intent tests refuse separately from agree:
        // refuse starts the HOME category and leaves guideEnable true.
        GuidePrivacyActivity again = Robolectric.buildActivity(GuidePrivacyActivity.class, privacy).setup().get();
        User.tap(again.findViewById(R.id.guide_privacy_refuse));  // refuse leaves the app
        assertEquals(Intent.CATEGORY_HOME, waitForStart(again).getCategories().iterator().next());
        assertTrue(CalculateConstants.guideEnable);
    }

    @Test
    public void themeChoiceThenIntroGuide() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        CalculateConstants.guideEnable = false;  // the privacy consent agreed to (privacyConsent)
        ActivityController<GuideThemeActivity> theme = Robolectric.buildActivity(GuideThemeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 styles = User.shown(theme.get().findViewById(R.id.pager_page));
        styles.setCurrentItem(0, false);  // swiped to the red style
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(theme.get().getString(R.string.theme_title_red),
                ((TextView) User.shown(theme.get().findViewById(R.id.title_theme))).getText().toString());
        User.tap(theme.get().findViewById(R.id.btn_to_guide));
        theme.pause();
        // The guide's intent is read before home's, so the two asserts depend on the order in
        // which they were started.
        Intent intro = waitForStart(theme.get());  // the guide over home
        assertEquals(GuideActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(MainHomeActivity.class.getName(), waitForStart(theme.get()).getComponent().getClassName());
        // The chosen colour is stored as an int under customColor in main_parameter.
        SharedPreferences prefs = theme.get().getSharedPreferences("main_parameter", 0);
        assertEquals(-1566182, prefs.getInt("customColor", 0));
        // Home needs WorkManager, so it is initialised through AppInitializer before home is
        // created.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(WorkManagerInitializer.class);
        // Only create runs at first; start, resume and visible wait until the empty executor task
        // has finished and the looper is idle, so home shows the stored colour.
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).create();
        home.get().backgroundExecutor.submit(() -> { }).get();   // settings loaded
        shadowOf(Looper.getMainLooper()).idle();
        home.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFE81A1A, User.shown(home.get().plusButton).getCurrentTextColor());  // the red page's colour
        // The guide is built from the intent the theme page started; its next button finishes it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intro).setup().get();
        User.shown(guide.findViewById(R.id.guideTitle));
        User.tap(guide.findViewById(R.id.guideButtonNext));
        assertTrue(guide.isFinishing());
    }
}
