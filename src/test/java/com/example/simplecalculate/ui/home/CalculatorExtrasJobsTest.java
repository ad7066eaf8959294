/*
 * Checks the extra features of the launcher calculator: memory keys, spoken and vibrating keys
 * with click sounds, the statistics dialog behind a long-pressed operator, and the dynamic
 * shortcuts. launch first writes main_parameter as a returning user's and switches on the named
 * flags. It then makes WorkManager available and only after that takes MainHomeActivity through
 * its lifecycle, so every test sees its settings already loaded.
 */
package com.example.simplecalculate.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 10-13 on the launcher's calculator screen: memory keys, spoken keys, statistics, shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class CalculatorExtrasJobsTest {
    /**
     * JUnit creates a new instance per test, so this is the application of the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    /** Starts the calculator after the first run, once its settings are loaded, as on a device. */
    private MainHomeActivity launch(Intent intent, String... switchedOn) throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        // guideEnable5 false skips the guide; memoryFunEnable is written false first so that only
        // a test naming it gets the memory keys.
        android.content.SharedPreferences.Editor prefs = app.getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).putBoolean("memoryFunEnable", false);
        for (String name : switchedOn) {
            prefs.putBoolean(name, true);
        }
        // commit writes synchronously, so the activity created below reads these values.
        prefs.commit();
        try {
            // getInstance throws IllegalStateException when WorkManager is not initialised; it is
            // then initialised with an executor that discards every task, so no background work
            // runs.
            WorkManager.getInstance(app);
        } catch (IllegalStateException notInitialized) {  // no start-up provider under Robolectric
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(work -> { }).build());
        }
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class, intent).create();
        // An empty task on backgroundExecutor is awaited and the looper idled before start, so
        // what the launcher loads on that executor is in place before it resumes.
        controller.get().backgroundExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static void tap(MainHomeActivity activity, int... ids) {
        for (int id : ids) {
            User.tap(activity.findViewById(id));
        }
    }

    @Test
    public void memoryKeysStoreAndRecallTheResult() throws Exception {
        MainHomeActivity activity = launch(launcherIntent(), "memoryFunEnable");
        // 5 + 3 = 8, then M+ stores 8, C clears and MR brings the 8 back.
        tap(activity, R.id.home_digit_5, R.id.home_plus, R.id.home_digit_3, R.id.home_equals);
        tap(activity, R.id.home_memory_third, R.id.home_clear, R.id.home_memory_second);  // M+, C, MR
        assertEquals("8", activity.calcDisplay.getText().toString());
    }

    @Test
    public void keysAreSpokenClickAndVibrate() throws Exception {
        int[] clickSounds = {0};
        // Every source reports a 100 ms length so that players can be created, and each creation
        // adds one to clickSounds; an array holds the count because a lambda cannot assign a
        // local.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clickSounds[0]++);
        MainHomeActivity activity = launch(launcherIntent(), "voice", "vibrator");
        tap(activity, R.id.home_digit_5);
        // Waits at most 40 checks 50 ms apart, two seconds, for the spoken text to appear.
        for (int i = 0; i < 40 && shadowOf(activity.tts).getLastSpokenText() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("五", shadowOf(activity.tts).getLastSpokenText());
        // Tapping the digit vibrates for 50 ms.
        assertEquals(50, shadowOf((Vibrator) app.getSystemService("vibrator")).getMilliseconds());
        User.tap(activity.menuButton);
        // Exactly one media player has been created by the end of the run.
        assertEquals(1, clickSounds[0]);
    }

    @Test
    public void longPressedOperatorSumsPickedResults() throws Exception {
        MainHomeActivity activity = launch(launcherIntent());
        tap(activity, R.id.home_digit_5, R.id.home_plus, R.id.home_digit_3, R.id.home_equals);
        tap(activity, R.id.home_digit_4, R.id.home_equals);
        // Needs two saved results, 8 and 4; each of up to 100 rounds sleeps 20 ms and idles the
        // looper.
        for (int i = 0; i < 100 && activity.historyRecords.size() < 2; i++) {  // saved and reloaded off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        User.longPress(activity.findViewById(R.id.home_plus));
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("history_statics_dialog")).getDialog();
        tap(dialog, R.id.noexit);  // pick all results
        // Picking every result sums them: 4 + 8 = 12.
        assertEquals("4+8=12", ((TextView) dialog.findViewById(R.id.history_selectname)).getText().toString());
        tap(dialog, R.id.history_title4);  // the sum goes back to the calculator
        assertEquals("4+12", activity.calcDisplay.getText().toString());
    }

    private static void tap(Dialog dialog, int id) {
        User.tap(dialog.findViewById(id));
    }

    @Test
    public void scientificShortcutOpensTheScientificKeypad() throws Exception {
        launch(launcherIntent());
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // Three dynamic shortcuts exist; the scientific one is the third, and relaunching with its
        // intent opens pager page 2.
        assertEquals(3, shortcuts.size());
        ShortcutInfo scientific = shortcuts.get(2);
        assertEquals("LOCATION_SHORTCUT1", scientific.getId());
        MainHomeActivity activity = launch(scientific.getIntent());
        assertEquals(2, activity.viewPager.getCurrentItem());
    }
}
