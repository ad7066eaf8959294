// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (library not served here): a
// part of a chart (axis, legend, description) that can be switched off and has a text colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }
}
