// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not served here): the
// chart's description label; the callers only switch it off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
