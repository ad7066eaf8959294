/*
 * Drives the handwriting screen end to end by synthesising touch strokes on the drawing board and
 * reading the evaluated result. The menu activity only hands off to RecognitionActivity, so the
 * test captures that intent and builds the activity itself. It then alternates Robolectric's
 * virtual looper time with real sleeps, so that background recognition and main-thread updates
 * both get to run.
 */
package com.veldevio.handwrite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.handwrite.HandwriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 46: "1+1" drawn on the handwriting board is read and evaluated to 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HandwriteRecognitionTest {
    /**
     * Sends one straight stroke as DOWN, four MOVE events at quarter steps and UP. For example
     * (100,100)→(102,250) moves through (100.5,137.5), (101,175), (101.5,212.5) and (102,250), at
     * t+10…t+40, with UP at t+50.
     */
    private static void stroke(View board, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Before
    public void cleanInstall() throws Exception {
        // Resets app state before every test, so nothing from an earlier test leaks into
        // recognition.
        User.cleanInstall();
    }

    @Test
    public void drawnSumIsEvaluated() throws Exception {
        HandwriteActivity menuEntry = Robolectric.buildActivity(HandwriteActivity.class).setup().get();
        // Robolectric records but does not launch the started activity, so the intent is taken
        // here and built by hand.
        Intent next = shadowOf(menuEntry).getNextStartedActivity();
        RecognitionActivity activity = Robolectric.buildActivity(RecognitionActivity.class, next).setup().get();
        // Idle, a real pause, then idle again: this lets background set-up finish and then runs
        // whatever it posted to the main thread before drawing starts.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View board = User.shown(activity.findViewById(R.id.paintView));
        // The two "1" strokes lie 300 px apart, with the plus between them. Its two strokes cross
        // near (250,175), so the board sees two separate symbols around one operator.
        stroke(board, 100, 100, 102, 250);   // 1
        stroke(board, 200, 175, 300, 176);   // + (flat)
        stroke(board, 250, 120, 251, 230);   // + (thin, crossing)
        stroke(board, 400, 100, 402, 250);   // 1
        // Up to 20 rounds, each of 700 ms virtual and 100 ms real time, so that delayed
        // recognition posts and background work both finish before the result is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
            Thread.sleep(100);
        }
        TextView result = activity.findViewById(R.id.resultText);
        assertEquals("2", User.shown(result).getText().toString());
    }
}
