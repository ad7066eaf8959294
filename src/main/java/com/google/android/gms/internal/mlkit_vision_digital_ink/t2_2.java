/*
 * Hands out an O2_2 value each time zza is called.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

/** The app's own supplier (not ML Kit) of one entry, read by zza. */
public interface t2_2 {
    O2_2 zza();
}
