/*
 * Holds one shared td instance, created once at class load, with updateInfo set to an empty
 * HashMap.
 */
package com.example.simplecalculate.service;

import com.google.android.gms.internal.mlkit_vision_digital_ink.td;

import java.util.HashMap;

public abstract class StoreHolder {
    public static final td store;

    static {
        store = new td(9, false);
        store.updateInfo = new HashMap();
    }
}
