// ML Kit stand-in: the recognizer runtime's shared value a kind-6 TaskHolder is built around
// (nothing in the app builds one). That runtime cannot run here (no model can be had), so there
// is none.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class b1 {
    private b1() {
    }

    public static Object n() {
        return null;
    }
}
