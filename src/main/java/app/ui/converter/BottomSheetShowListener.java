package app.ui.converter;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.example.simplecalculate.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import H3.j_2;
import H3.l_2;

/**
 * Checks for design_bottom_sheet when the dialog shows; without that view it does nothing.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialog) {
        FrameLayout sheet = (FrameLayout) ((l_2)dialog).findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.C(sheet);
            behavior.K(3);
            behavior.w(new j_2(1, behavior));
        }

    }
}
