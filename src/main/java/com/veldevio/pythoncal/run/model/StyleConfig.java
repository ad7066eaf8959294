/*
 * Describes a text and background style, created either with the no-argument constructor, which
 * keeps the field defaults, or through Builder.
 */
package com.veldevio.pythoncal.run.model;

import androidx.annotation.Keep;

@Keep
public class StyleConfig {

    /**
     * Builder fields start at Java defaults, so any unset value reaches the style as null, zero or
     * false.
     */
    @Keep
    static public class Builder {
        public String textColor;
        public String backgroundColor;
        public int textSize;
        public String id;
        public boolean gradient;

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setGradient(boolean gradient) {
            this.gradient = gradient;
            return this;
        }

        public StyleConfig build() {
            return new StyleConfig(this);
        }
    }

    /**
     * No id is set here, so the result has id null rather than "default", and its colours differ
     * from the field defaults.
     */
    @Keep
    public static StyleConfig defaultConfig() {
        StyleConfig defaultTheme = new StyleConfig.Builder()
                .setTextColor("#000")
                .setBackgroundColor("#FFF")
                .setTextSize(16)
                .setGradient(false)
                .build();
        return defaultTheme;
    }

    public StyleConfig() {
    }

    /**
     * Runs after the field initializers, so every builder value, set or not, replaces the matching
     * default; backgroundColor lands in background.
     */
    private StyleConfig(Builder builder) {
        this.textColor = builder.textColor;
        this.background = builder.backgroundColor;
        this.textSize = builder.textSize;
        this.id = builder.id;
        this.gradient = builder.gradient;
    }


    public String background = "#FFED8233";
    public int textSize = 16;
    public String id = "default";
    public String textColor = "#FF3D3F43";
    public boolean gradient = false;
}
