// Stand-in for NiceSpinner's org.angmarch.views.OnSpinnerItemSelectedListener (library not served
// here): told the position the user picked from the drop-down.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
