/*
 * Starts the home activity step by step and taps 5 + 3 =; the first service started must be
 * UpdateService. That service's intent is then run directly, and the test checks that it starts no
 * activity or service and sends no UPDATE_BROADCAST. The guide preference and WorkManager are set
 * up before the activity is created.
 */
package com.example.simplecalculate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 54: a result on the calculator starts the update check; the check's addresses are not in
 * the code, so its request fails: no update dialog, no download, no result broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateCheckTest {
    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void resultStartsTheUpdateCheckWhichFindsNoServer() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // Written before the activity is created, so the activity reads the guide flag as false.
        app.getSharedPreferences("main_parameter", 0).edit().putBoolean("guideEnable5", false).commit();
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notInitialized) {  // no start-up provider under Robolectric
            // The executor drops every task, so no queued work ever runs.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(work -> { }).build());
        }
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        // Blocks until the empty task has run on backgroundExecutor, before the lifecycle goes on.
        controller.get().backgroundExecutor.submit(() -> { }).get();   // settings loaded
        shadowOf(Looper.getMainLooper()).idle();
        // The remaining lifecycle steps after create, run only once the settings have loaded.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.home_digit_5, R.id.home_plus, R.id.home_digit_3, R.id.home_equals}) {
            User.tap(controller.get().findViewById(id));
        }
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
        // Cleared so the null check below sees only activities the service starts.
        shadowOf(app).clearNextStartedActivities();
        // handleIntent runs the service's work on this thread, so everything it starts is recorded
        // before the checks.
        Robolectric.buildIntentService(UpdateService.class, check).create().handleIntent();
        assertNull(shadowOf(app).getNextStartedActivity());   // no UpdateDialog
        assertNull(shadowOf(app).getNextStartedService());    // no download
        // Broadcasts sent for the current user are searched for the update action.
        assertTrue(shadowOf(app).getBroadcastIntentsForUser(android.os.Process.myUserHandle()).stream()
                .noneMatch(i -> "com.example.simplecalculate.UPDATE_BROADCAST".equals(i.getAction())));
    }
}
