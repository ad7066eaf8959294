/*
 * Subclasses TypeToken so Gson can see the List<CountdownData> type at runtime.
 */
package com.example.simplecalculate.ui.date.view;

import com.example.simplecalculate.data.CountdownData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

    class Countdown2Fragment$6 extends TypeToken<List<CountdownData>> {
        public Countdown2Fragment$6() {}
    }
