/*
 * Groups a list of styles, initially empty, with one theme colour string.
 */
package com.veldevio.pythoncal.run.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ThemeConfig {
    public List<StyleConfig> styles = new ArrayList<>();
    public String themeColor;
}
