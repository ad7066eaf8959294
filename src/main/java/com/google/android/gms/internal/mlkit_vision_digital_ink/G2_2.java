/*
 * Runs one action chosen by kind, using up to three stored arguments. Only kind 12 has an action,
 * and every other kind returns without effect.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

/**
 * The app's own task (not ML Kit), chosen by kind. Kind 12 releases one hold on a recognizer (a),
 * taken when a RecognizerHandle was opened on it.
 */
public final class G2_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final boolean c;

    public G2_2(int kind, Object a, Object b, boolean c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            // openCount is decremented atomically, so runs on several threads each remove exactly
            // one hold, and running this twice removes two.
            case 12:
                ((DigitalInkRecognizerJni) a).openCount.decrementAndGet();
                break;
            default:
                break;
        }
    }
}
