/*
 * Covers two prompts shown at launch. The splash test sets the static ad settings in
 * CalculateConstants and builds DateActivity. It then runs the AdActivity intent that activity
 * starts in its own activity and expects it to finish and start PromotionActivity. The rate test
 * seeds one countdown whose install time lies 30 days back and clears the guide flag. It then
 * checks that the rate dialog appears after launch and that cancelling it stores a postponed
 * cycle.
 */
package com.example.simplecalculate.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.example.simplecalculate.User;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.ui.activity.AdActivity;
import com.example.simplecalculate.ui.activity.DateActivity;
import com.example.simplecalculate.ui.activity.PromotionActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4: the splash ad (whose SDK has no ad here, so the promotion fallback runs) and the rate-app prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchPromptsTest {
    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void splashAdFailsOverToPromotion() {
        CalculateConstants.msdC = 1;  // ad settings as the update check hands them out
        CalculateConstants.startupCount = 9;
        // The AdActivity intent is taken from the host's queue of started activities and reused as
        // is, so the splash receives the same extras.
        DateActivity host = Robolectric.buildActivity(DateActivity.class).setup().get();
        Intent ad = shadowOf(host).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        AdActivity splash = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        // Idling runs the queued callbacks, including the failed ad load, before the finishing and
        // follow-up checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(PromotionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptPostponed() throws Exception {
        // The key-store provider is installed before the activity or WorkManager can touch it.
        androidkeystore.AndroidKeyStoreProvider.install();
        // what the manifest's startup provider does on a device (Robolectric creates no providers)
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(WorkManagerInitializer.class);
        // 30L × 86400000L is 2,592,000,000 ms; the long literals are needed because the product is
        // above Integer.MAX_VALUE (2,147,483,647). Locale.US keeps the formatted digits ASCII
        // whatever the default locale is.
        String installed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30L * 86400000L));
        // One CountdownData carrying that install time, with 0 for its first two arguments, is
        // serialized with Gson as a single-element list.
        nd.x(RuntimeEnvironment.getApplication()).B("countdown_list_install_1", new Gson().toJson(
                Collections.singletonList(new CountdownData(0, 0, "default_countdown", installed))));
        // The preference is committed before the activity is built, so the launch reads the guide
        // as off.
        RuntimeEnvironment.getApplication().getSharedPreferences("main_parameter", 0).edit()
                .putBoolean("guideEnable5", false).commit();
        CalculateConstants.guideEnable = false;  // a later launch: the guide was done
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rate prompt must be the most recent dialog; its title text, not its class,
        // identifies it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no rate prompt", prompt);
        assertEquals(home.getString(com.example.simplecalculate.R.string.home_rate_title),
                ((TextView) prompt.findViewById(com.example.simplecalculate.R.id.confirm_title)).getText().toString());
        // Cancelling must both close the dialog and write the postponed countdown that is read
        // back below.
        User.tap(prompt.findViewById(com.example.simplecalculate.R.id.confirm_cancel));
        assertFalse(prompt.isShowing());
        // The stored value is parsed back as a CountdownData array, and its only element is
        // checked.
        CountdownData saved = new Gson().fromJson(nd.x(home).v("countdown_list_install_1"), CountdownData[].class)[0];
        assertEquals(90, saved.getCycleNumber());  // postponed: three times the day distance (30 calendar days back)
    }
}
