/*
 * Captures the full generic type List<String> so Gson can parse a JSON array into strings.
 */
package com.veldevio.pythoncal.run.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CodeString$1 extends TypeToken<List<String>> {
    public CodeString$1() {
    }
}
