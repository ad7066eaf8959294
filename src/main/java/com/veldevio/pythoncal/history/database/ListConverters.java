/*
 * Turns a stored string back into a list of strings: null stays null, text not starting with "["
 * becomes a one-element list, and anything else is parsed by Gson as a JSON array.
 */
package com.veldevio.pythoncal.history.database;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ListConverters {

    public static final Gson GSON = new Gson();


    /**
     * 将 JSON 字符串转换为 List<String>
     */
    public static List<String> toStringList(String json) {
        if (json == null) {
            return null;
        }
        // For example "abc" gives ["abc"], while ["a","b"] in JSON gives a two-element list.
        if (!json.startsWith("[")) {
            List<String> list = new ArrayList<>();
            list.add(json);
            return list;
        }
        Type type = new ListConverters$1().getType();

        return GSON.fromJson(json, type);
    }
}
