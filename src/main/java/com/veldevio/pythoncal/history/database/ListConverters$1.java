/*
 * Subclasses TypeToken so the generic type List<String> stays available for Gson to read.
 */
package com.veldevio.pythoncal.history.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListConverters$1 extends TypeToken<List<String>> {
    public ListConverters$1() {
    }
}
