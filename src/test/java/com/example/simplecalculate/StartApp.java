/*
 * Resolves the package's launch intent and, if the "start" property is set, replaces it with the
 * matching app-list entry. It builds that activity, follows at most one activity it starts, and
 * saves a screenshot of whatever is then showing.
 */
package com.example.simplecalculate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start" the app: launches a MAIN/LAUNCHER entry of the manifest under Robolectric and writes
 * target/screenshots/start.png (start-python.png for the python entry). Not in the default test run; run with
 * {@code mvn -q test -Dtest=StartApp} (or ./start.sh). {@code -Dstart=python} (./start.sh python)
 * starts the entry whose label or activity name holds that word, as a user picks it from the app list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  @Test
  public void start() throws Exception {
    androidkeystore.AndroidKeyStoreProvider.install();  // the device's keystore, which Robolectric lacks
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Fails at once when the package has no launch intent.
    assertNotNull("the manifest declares no MAIN/LAUNCHER activity", launch);
    String entry = System.getProperty("start", "");
    // An empty property keeps the default launcher; otherwise User.launcherEntry fails when no
    // entry matches.
    if (!entry.isEmpty()) launch = User.launcherEntry(entry);
    Class<? extends Activity> type;
    try {
      // The class is loaded by its name from the intent, so an activity not on the test classpath
      // gives the message below.
      type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new AssertionError("the launcher " + launch.getComponent().getClassName()
          + " is not yet in the build (see build/not-yet-built/)", e);
    }
    // try-with-resources closes the launcher activity after the screenshot.
    try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup()) {
      Intent next = null;  // the launcher hands a first start on to the privacy consent from its start-up thread
      // Up to 60 rounds of idling and a 50 ms sleep, about 3 s. Both the application and the
      // activity are asked for a started intent, since either may have started it.
      for (int i = 0; i < 60 && next == null; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(app).getNextStartedActivity();
        if (next == null) next = shadowOf(controller.get()).getNextStartedActivity();
        if (next == null) Thread.sleep(50);
      }
      Activity showing = controller.get();
      // Only one hop is followed; with no started intent, or one without a component, the launcher
      // itself is captured.
      if (next != null && next.getComponent() != null) {
        showing = Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
      }
      // The file name is "start", or "start-" plus the entry word.
      File png = Screenshots.save(showing.getWindow().getDecorView(), entry.isEmpty() ? "start" : "start-" + entry);
      System.out.println("Started " + type.getName() + ", showing " + showing.getClass().getName()
          + "; screenshot: " + png.getAbsolutePath());
    }
  }
}
