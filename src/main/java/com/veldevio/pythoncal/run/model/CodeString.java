/*
 * Holds a list of code strings, either wrapped as given or parsed from a JSON array of strings
 * through one shared Gson instance.
 */
package com.veldevio.pythoncal.run.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class CodeString {
    public final List codeList;

    public static final Gson gson = new Gson();

    public CodeString(List list) {
        this.codeList = list;
    }

    public CodeString(String json) {
        Type type = new TypeToken<List<String>>() {}.getType();
        this.codeList = (List)gson.fromJson(json, type);
    }



}
