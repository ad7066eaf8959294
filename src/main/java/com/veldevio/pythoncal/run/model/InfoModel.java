/*
 * Describes a script as read from JSON: text fields, a parameter list, and nested keyboard,
 * encryption, theme and version settings. Every field starts non-null, and because the class has a
 * no-argument constructor, Gson keeps these starting values for keys missing from the JSON.
 */
package com.veldevio.pythoncal.run.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class InfoModel {
    public String title = "";
    public String func = "";
    @Deprecated
    public List<ButtonConfig> buttons = new ArrayList<>();
    public KeyboardConfig keyboard = new KeyboardConfig();
    public String dec = "";
    public String inst = "";
    public List<FormItem> parameters = new ArrayList<>();
    public EncryptConfig encrypt = new EncryptConfig();
    public ThemeConfig theme = new ThemeConfig();
    public VersionConfig version = new VersionConfig();

    @Keep
    public static class FormItem {
        public String id = "";
        public String text = "";
        /**
         * The type defaults to "number"; the is* checks ignore case, and an unknown type makes all
         * of them false.
         */
        public String type = "number";
        /**
         * Untyped, so Gson stores whatever JSON value appears: numbers arrive as Double, arrays as
         * lists and objects as maps.
         */
        public Object defaultValue;
        public boolean required = false;
        public String hint = "";
        public boolean focus = false;
        public String styleId = "default";

        public FormItem() {
        }

        public boolean isString() {
            return "string".equalsIgnoreCase(type);
        }

        public boolean isTuple() {
            return "tuple".equalsIgnoreCase(type);
        }

        /**
         * The type "code" is what counts as an expression.
         */
        public boolean isExpression() {
            return "code".equalsIgnoreCase(type);
        }

        public boolean isArray() {
            return "array".equalsIgnoreCase(type);
        }

        public boolean isNumber() {
            return "number".equalsIgnoreCase(type);
        }
    }

    @Keep
    public static class ButtonConfig {
        /**
         * Read from and written to the JSON key "value", not "actualText".
         */
        @SerializedName(value = "value")
        public String actualText;
        public String text;
        public String action;
        public String styleId;

        public ButtonConfig() {
            this.text = "";
            this.actualText = "";
            this.action = "input";
            this.styleId = "default";
        }

        public boolean isActonInput() {
            return "input".equalsIgnoreCase(action);
        }

        public boolean isActionClear() {
            return "clear".equalsIgnoreCase(action);
        }

        /**
         * A "submit" action is what this check treats as enter.
         */
        public boolean isActionEnter() {
            return "submit".equalsIgnoreCase(action);
        }

        /**
         * Leaves actualText empty; only the four-argument constructor sets it.
         */
        public ButtonConfig(String text, String action, String styleId) {
            this.actualText = "";
            this.text = text;
            this.action = action;
            this.styleId = styleId;
        }

        public ButtonConfig(String text, String actualText, String action, String styleId) {
            this.text = text;
            this.actualText = actualText;
            this.action = action;
            this.styleId = styleId;
        }
    }
}
