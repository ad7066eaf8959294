/*
 * Gson TypeToken subclass that captures List<CountdownData>, so Gson can read a JSON array into
 * that generic list type.
 */
package com.example.simplecalculate.ui.home;

import com.example.simplecalculate.data.CountdownData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MainHomeActivity$16 extends TypeToken<List<CountdownData>> {
    public MainHomeActivity$16() {
    }
}
