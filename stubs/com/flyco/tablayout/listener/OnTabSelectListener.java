// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (library not
// served here): told when the user picks a tab, or taps the tab already picked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    /**
     * The library leaves this abstract.
     */
    default void onTabReselect(int position) {
    }
}
