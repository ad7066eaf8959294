package com.google.android.gms.internal.mlkit_vision_digital_ink;

/** The app's own entry type (not ML Kit) that a t2_2 supplies; its callers read no member of it. */
public class O2_2 {
}
