/*
 * Resolves the comma-separated keyboard names in name into pages of button configurations. Each
 * lookup builds a fresh map of six built-in keyboards. It then lays the keyboards from the
 * keyboards list over that map by id, so a configured keyboard replaces a built-in one with the
 * same id. Names are resolved in their written order, one page per found name; unknown names are
 * logged and dropped. getButtons and getCount work from the current name and keyboards values, so
 * a change to either takes effect on the next call.
 */
package com.veldevio.pythoncal.run.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public and have defaults, so an instance from the no-argument constructor starts with
 * no names and no custom keyboards, and hasKeyboard reports false.
 */
@Keep
public class KeyboardConfig {
    /**
     * Comma-separated list of keyboard ids, for example "standard, fun_scientific1". Its order
     * fixes the page order, and an empty value means no keyboard at all.
     */
    public String name = "";

    /**
     * Custom keyboards, matched by their id during lookup; entries with a null or empty id are
     * ignored.
     */
    public List<Keyboard> keyboards = new ArrayList<>();


    /**
     * Adds each custom keyboard to the given map under its id, creating an insertion-ordered map
     * when none is passed. Because it puts entries after the built-ins, a custom id such as
     * "number" overwrites the built-in page. When two custom keyboards share an id, the later one
     * in the list wins. The passed map is changed in place and also returned.
     */
    private Map<String, Keyboard> addKeyboardMap(Map<String, Keyboard> map) {
        if (map == null) map = new LinkedHashMap<>();
        for (Keyboard keyboard : this.keyboards) {
            if (!TextUtils.isEmpty(keyboard.id)) {
                map.put(keyboard.id, keyboard);
            }
        }
        return map;
    }

    /**
     * Maps each name to that keyboard's own button list, keeping the order of the names rather
     * than the map. A name written twice yields the same list object twice. A name missing from
     * the map is only logged, so "number,foo" gives one page. Returns an empty list when the map
     * is null or the names are null or empty.
     */
    public static List<List<InfoModel.ButtonConfig>> getButtonPages(Map<String, Keyboard> map,List<String> list) {
        List<List<InfoModel.ButtonConfig>> result = new ArrayList<>();
        if (map != null && list != null && !list.isEmpty()) {
            for (String item : list) {
                // containsKey separates an unknown name, which is logged, from a key present with
                // a null keyboard, which is skipped silently.
                if (map.containsKey(item)) {
                    Keyboard keyboard = map.get(item);
                    if (keyboard != null) result.add(keyboard.buttons);

                } else {
                    Log.e("KeyboardConfig", "getButtonPages: 键盘名称配置错误，找不到："+item);
                }
            }
        }
        return result;
    }

    /**
     * Splits on commas together with any whitespace around them, then strips leading and trailing
     * whitespace and control or format characters from each part and drops empty parts. Example: "
     * number , standard,,x " splits into " number", "standard", "" and "x ", which end as number,
     * standard and x. Null or empty input gives an empty list.
     */
    public static List<String> splitString(String name) {
        List<String> list = new ArrayList<>();
        if (name != null && !name.isEmpty()) {
            String regex = "\\s*,\\s*";
            String[] parts = name.split(regex);
            for (String part : parts) {
                // Strips trailing runs, then leading ones; \p{C} also catches invisible format
                // characters such as a zero-width space, which a whitespace check alone would
                // keep.
                String replace = part.replaceAll("[\\s\\p{C}]+$", "");
                replace = replace.replaceAll("^[\\s\\p{C}]+", "");
                if (!replace.isEmpty() && !replace.contains(",")) {
                    list.add(replace);
                }
            }
        }
        return list;
    }

    /**
     * Returns the page at a zero-based position among the resolved pages. It gives a new empty
     * list when the index is negative or too large, or when nothing resolved. Positions count only
     * found names, so with name "foo,standard" index 0 is the standard keyboard. Every call
     * rebuilds all pages.
     */
    public List<InfoModel.ButtonConfig> getButtons(int keyboardIndex) {
        List<List<InfoModel.ButtonConfig>> allPages = getButtonPages();
        if (allPages.isEmpty() || keyboardIndex < 0 || keyboardIndex >= allPages.size()) {
            return new ArrayList<>();
        }
        return allPages.get(keyboardIndex);
    }

    /**
     * Counts resolved pages, not written names, so unknown names lower the count; an empty name
     * returns zero without building any keyboards.
     */
    public int getCount() {
        if (!TextUtils.isEmpty(name)) {
            return getButtonPages().size();
        }
        return 0;
    }

    public List<String> getNames() {
        return splitString(name);
    }

    /**
     * Checks only that name is non-empty, so it can be true while getCount is zero, for example
     * when every listed name is unknown.
     */
    public boolean hasKeyboard() {
        return !TextUtils.isEmpty(name);
    }

    public KeyboardConfig() {

    }

    /**
     * Builds the built-in keyboards from scratch on each call, overlays the custom ones and
     * resolves the current names. The six built-ins are number (12 buttons), standard (19),
     * equation1 (20), equation2 (21), fun_scientific1 (20) and fun_scientific2 (24). Each ends
     * with one entry whose third argument is "submit".
     */
    private List<List<InfoModel.ButtonConfig>> getButtonPages(){
        // A plain HashMap is enough here because the output order comes from the names list, not
        // from the map.
        Map<String, Keyboard> map = new HashMap<>();
        Keyboard keyboard = new Keyboard();
        keyboard.id = "number";
        List<InfoModel.ButtonConfig> buttons = new ArrayList<>();
        buttons.add(new InfoModel.ButtonConfig("1", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("2", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("3", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("4", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("5", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("6", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("7", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("8", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("9", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("0", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig(".", "input", "default"));
        buttons.add(new InfoModel.ButtonConfig("计算", "submit", "submit"));
        keyboard.buttons = buttons;
        map.put(keyboard.id, keyboard);
        Keyboard keyboard2 = new Keyboard();
        keyboard2.id = "standard";
        // standard adds the four arithmetic operators, parentheses and an "AC" entry, whose third
        // argument is "clear", to the digits.
        List<InfoModel.ButtonConfig> buttons2 = new ArrayList<>();
        buttons2.add(new InfoModel.ButtonConfig("1", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("2", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("3", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("/", "input", "opr"));
        buttons2.add(new InfoModel.ButtonConfig("4", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("5", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("6", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("*", "input", "opr"));
        buttons2.add(new InfoModel.ButtonConfig("7", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("8", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("9", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("+", "input", "opr"));
        buttons2.add(new InfoModel.ButtonConfig("(", "input", "opr"));
        buttons2.add(new InfoModel.ButtonConfig("0", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig(".", "input", "default"));
        buttons2.add(new InfoModel.ButtonConfig("-", "input", "opr"));
        buttons2.add(new InfoModel.ButtonConfig(")", "input", "opr"));
        buttons2.add(new InfoModel.ButtonConfig("AC", "clear", "opr"));
        buttons2.add(new InfoModel.ButtonConfig("计算", "submit", "submit"));
        keyboard2.buttons = buttons2;
        map.put(keyboard2.id, keyboard2);
        Keyboard keyboard3 = new Keyboard();
        keyboard3.id = "equation1";
        // equation1 repeats standard without "AC", adds "x" and "=", and ends with a submit entry
        // whose first string is "求解" instead of "计算".
        List<InfoModel.ButtonConfig> buttons3 = new ArrayList<>();
        buttons3.add(new InfoModel.ButtonConfig("1", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("2", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("3", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("/", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("4", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("5", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("6", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("*", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("7", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("8", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("9", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("+", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("(", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("0", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig(".", "input", "default"));
        buttons3.add(new InfoModel.ButtonConfig("-", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig(")", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("x", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("=", "input", "opr"));
        buttons3.add(new InfoModel.ButtonConfig("求解", "submit", "submit"));
        keyboard3.buttons = buttons3;
        map.put(keyboard3.id, keyboard3);
        Keyboard keyboard4 = new Keyboard();
        keyboard4.id = "equation2";
        // equation2 is equation1 plus a "y" entry between "x" and "=".
        List<InfoModel.ButtonConfig> buttons4 = new ArrayList<>();
        buttons4.add(new InfoModel.ButtonConfig("1", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("2", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("3", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("/", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("4", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("5", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("6", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("*", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("7", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("8", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("9", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("+", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("(", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("0", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig(".", "input", "default"));
        buttons4.add(new InfoModel.ButtonConfig("-", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig(")", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("x", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("y", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("=", "input", "opr"));
        buttons4.add(new InfoModel.ButtonConfig("求解", "submit", "submit"));
        keyboard4.buttons = buttons4;
        map.put(keyboard4.id, keyboard4);
        Keyboard keyboard5 = new Keyboard();
        keyboard5.id = "fun_scientific1";
        // fun_scientific1 replaces the digits with function and constant entries, keeping the
        // parentheses, "x" and "=".
        List<InfoModel.ButtonConfig> buttons5 = new ArrayList<>();
        // Four-argument entries pair a first string with a different second string, such as "x²"
        // with "x**2" or "π" with "pi"; three-argument entries carry a single string.
        buttons5.add(new InfoModel.ButtonConfig("sin", "sin(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("cos", "cos(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("tan", "tan(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("log", "log(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("asin", "asin(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("acos", "acos(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("atan", "atan(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("ln", "ln(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("abs", "abs(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("x²", "x**2", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("xⁿ", "x**", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("√x", "sqrt(", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("π", "pi", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("e", "E", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("i", "I", "input", "default"));
        buttons5.add(new InfoModel.ButtonConfig("(", "input", "opr"));
        buttons5.add(new InfoModel.ButtonConfig(")", "input", "opr"));
        buttons5.add(new InfoModel.ButtonConfig("x", "input", "opr"));
        buttons5.add(new InfoModel.ButtonConfig("=", "input", "opr"));
        buttons5.add(new InfoModel.ButtonConfig("求解", "submit", "submit"));
        keyboard5.buttons = buttons5;
        map.put(keyboard5.id, keyboard5);
        Keyboard keyboard6 = new Keyboard();
        keyboard6.id = "fun_scientific2";
        // fun_scientific2 extends fun_scientific1 with "eⁿ", the y-power entries and a "y" entry.
        List<InfoModel.ButtonConfig> buttons6 = new ArrayList<>();
        buttons6.add(new InfoModel.ButtonConfig("sin", "sin(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("cos", "cos(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("tan", "tan(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("log", "log(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("asin", "asin(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("acos", "acos(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("atan", "atan(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("ln", "ln(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("abs", "abs(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("eⁿ", "exp(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("x²", "x**2", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("xⁿ", "x**", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("y²", "y**2", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("yⁿ", "y**", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("√n", "sqrt(", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("π", "pi", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("e", "E", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("i", "I", "input", "default"));
        buttons6.add(new InfoModel.ButtonConfig("(", "input", "opr"));
        buttons6.add(new InfoModel.ButtonConfig(")", "input", "opr"));
        buttons6.add(new InfoModel.ButtonConfig("x", "input", "opr"));
        buttons6.add(new InfoModel.ButtonConfig("y", "input", "opr"));
        buttons6.add(new InfoModel.ButtonConfig("=", "input", "opr"));
        buttons6.add(new InfoModel.ButtonConfig("求解", "submit", "submit"));
        keyboard6.buttons = buttons6;
        map.put(keyboard6.id, keyboard6);

        List<String> list = getNames();
        // The built-in map is passed in, so addKeyboardMap fills this same HashMap rather than
        // creating a new LinkedHashMap.
        map = addKeyboardMap(map);
        List<List<InfoModel.ButtonConfig>> allPages = getButtonPages(map,list);
        return allPages;
    }
}
