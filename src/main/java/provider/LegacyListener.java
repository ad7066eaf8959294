/*
 * AccessibilityNodeProvider that only keeps the compat object it stands for and overrides none of
 * the platform methods, so every call gets the platform's default answer.
 */
package provider;

import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The platform accessibility node provider standing for a compat provider (TaskHolder kind 16);
 * that one describes no virtual node, takes no action and holds no focus, as the platform
 * defaults do.
 */
public class LegacyListener extends AccessibilityNodeProvider {
    public final Object compat;

    public LegacyListener(Object compat) {
        this.compat = compat;
    }
}
