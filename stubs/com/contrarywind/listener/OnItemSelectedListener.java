// Stand-in for WheelView's com.contrarywind.listener.OnItemSelectedListener (library not served
// here): told the index the wheel stopped on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
