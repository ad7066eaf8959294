/*
 * Gson type token that keeps the generic type List<CountdownData> for deserialisation.
 */
package com.example.simplecalculate.ui.activity;

import com.example.simplecalculate.data.CountdownData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MainActivity$16 extends TypeToken<List<CountdownData>> {
    MainActivity$16() {
    }
}
