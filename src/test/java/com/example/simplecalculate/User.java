/*
 * Gives tests the actions of a user. Each action first goes through shown, which scrolls the view
 * into its window, idles the main looper and asserts that the view is visible, has a size and lies
 * inside the window. It then acts and idles again, so posted work has run before the test reads
 * state. legible draws the root view to a bitmap, and assertSettles counts pre-draw callbacks.
 * cleanInstall records the listed classes' mutable statics once and restores them before every
 * test.
 */
package com.example.simplecalculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/**
 * What a user can do: tap, long-press and type only on a view that is shown, has a width and a
 * height, and lies inside its window (after scrolling it into view, as a user would). Job tests act
 * through these alone, so a test fails where the user is stuck.
 */
public final class User {
    /**
     * Holds static helpers only.
     */
    private User() {}

    /** Scrolls the view into its window and checks that a user sees it; returns it. */
    public static <T extends View> T shown(T view) {
        assertNotNull("no such view", view);
        // Passing true asks the parents to scroll at once; the idle lets that scroll finish before
        // the view's position is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = describe(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        Rect visible = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // All must hold: the view has a visible area, its window position starts at or after the
        // window's origin, it ends within the root's width and height, and its centre point lies
        // in the visible rectangle.
        assertTrue(name + " lies outside its window", view.getGlobalVisibleRect(visible)
                && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight()
                && visible.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
        return view;
    }

    /** Checks that a user can read the view: drawn as on screen (native graphics), its area holds more than one colour. */
    public static <T extends View> T legible(T view) {
        View root = shown(view).getRootView();
        // The bitmap is the size of the root, so any point of the view found by
        // getLocationInWindow is inside it.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Set<Integer> colours = new HashSet<>();
        // Every pixel of the view's area is collected; a blank or fully covered view yields one
        // colour and fails.
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) colours.add(screen.getPixel(x, y));
        }
        assertTrue(describe(view) + " is drawn in one colour: nothing on it stands out", colours.size() > 1);
        return view;
    }

    /** A tap; as on a touch screen, a field that takes focus on touch is focused by its first tap instead of clicked. */
    public static void tap(View view) {
        // A field that takes focus on touch and is not yet focused is only focused, and only if
        // requestFocus succeeds; a second tap, or any other view, is clicked. requestFocus is
        // called only when the first two checks hold.
        if (!(shown(view).isFocusableInTouchMode() && !view.isFocused() && view.requestFocus())) view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void longPress(View view) {
        shown(view).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(TextView field, CharSequence text) {
        shown(field).requestFocus();
        // The whole text is set at once, with no key events.
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app-list entry (MAIN/LAUNCHER) whose label or activity name holds the word: the intent a tap on it sends. */
    public static Intent launcherEntry(String word) {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            // Label and activity class name are joined and matched case-insensitively; the first
            // match in the package manager's order wins.
            String name = entry.loadLabel(pm) + " " + entry.activityInfo.name;
            if (name.toLowerCase().contains(word.toLowerCase())) {
                // A copy of the MAIN/LAUNCHER intent aimed at that class, with NEW_TASK as a
                // launcher adds.
                return new Intent(main).setClassName(app, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        throw new AssertionError("no app-list entry for " + word);
    }

    /** Idles, then checks that a still screen draws no further frame (a looper that never settles). */
    public static void assertSettles(Activity activity) {
        // Two seconds of looper time first let start-up work and animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A one-element array, since a lambda may only capture effectively final locals.
        int[] frames = {0};
        ViewTreeObserver.OnPreDrawListener count = () -> {
            frames[0]++;
            return true;
        };
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        observer.addOnPreDrawListener(count);
        // In one more second of looper time any frame fires the listener. It is removed before the
        // assertion, so it does not outlive this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        observer.removeOnPreDrawListener(count);
        assertEquals("frames drawn in a second of a still " + activity.getClass().getSimpleName(), 0, frames[0]);
    }

    private static String describe(View view) {
        try {
            // A view without an id makes getResourceEntryName throw, and the class name is used
            // instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    // ---- a clean install for each test: what the app holds statically goes back to its first value

    private static final String[] HOLDERS = {
        "com.example.simplecalculate.data.CalculateConstants",
        "app.viewmodel.ViewModelFactory",
        "app.dialog.holder.TypedHolder",
        "app.stats.MultiHandler",
        "app.storage.EncryptedPrefs",
        "app.view.ActionHandler",
        "com.google.android.gms.internal.mlkit_vision_digital_ink.nd",
        "com.example.simplecalculate.ui.history.database.FavoriteHistoryDataBase",
        "com.example.simplecalculate.ui.date.database.DateDataBase",
        "com.example.simplecalculate.ui.location.data.CoordinateDatabase",
        "com.example.simplecalculate.ui.weight.BmiDatabase",
        "com.example.simplecalculate.data.DataAccountDatabase",
        "com.veldevio.pythoncal.history.database.LocationScriptDatabase",
        "com.veldevio.pythoncal.run.database.LocationUiDatabase",
        "org.litepal.LitePal",
        "androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory",
        "androidx.appcompat.app.AppCompatDelegate",
    };
    /**
     * Maps each static field to the value it held when first recorded; null until the first
     * cleanInstall.
     */
    private static Map<Field, Object> firstValues;

    /** Call first in each Robolectric test's set-up. */
    public static void cleanInstall() throws Exception {
        // Filled only on the first call in the JVM. Class.forName also initializes each class, so
        // its static initializers have run before the values are read.
        if (firstValues == null) {
            firstValues = new HashMap<>();
            for (String name : HOLDERS) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mods = field.getModifiers();
                    // Final statics are skipped, since Field.set cannot write them.
                    if (!Modifier.isStatic(mods) || Modifier.isFinal(mods)) continue;
                    field.setAccessible(true);
                    firstValues.put(field, snapshot(field.get(null)));
                }
            }
        }
        Field live = Class.forName("androidx.appcompat.app.AppCompatDelegate").getDeclaredField("sActivityDelegates");
        live.setAccessible(true);
        ((java.util.Collection<?>) live.get(null)).clear();  // no activity of an earlier run is alive
        for (Map.Entry<Field, Object> first : firstValues.entrySet()) {
            // Each restore writes a fresh copy, so a test that changes an array in place does not
            // change the recorded first value.
            first.getKey().set(null, snapshot(first.getValue()));
        }
        Field shares = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
        shares.setAccessible(true);
        ((Map<?, ?>) shares.get(null)).clear();  // the share roots of an earlier install's folders
    }

    /**
     * Arrays are copied one level deep, so their elements are shared. Any other object, such as a
     * list or map, is restored as the same instance it was recorded as, even if its contents have
     * changed.
     */
    private static Object snapshot(Object value) {
        if (value instanceof int[]) return ((int[]) value).clone();
        if (value instanceof long[]) return ((long[]) value).clone();
        if (value instanceof boolean[]) return ((boolean[]) value).clone();
        if (value instanceof double[]) return ((double[]) value).clone();
        if (value instanceof Object[]) return ((Object[]) value).clone();
        return value;
    }
}
