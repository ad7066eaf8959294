/*
 * One observer class serves two LiveData sources of the converter fragment, told apart by kind,
 * and writes straight into the fragment's public fields and buttons. For kind 0 the buttons are
 * first restored to decimal text, the display is refreshed from that input, and only then is the
 * text converted to DMS, so buildLocationFromInput never reads DMS text.
 */
package app.view;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.location.data.LocationPoint;

import com.example.simplecalculate.ui.location.LocationConvertFragment;

/**
 * The converter's observers: kind 0 takes the DMS state, kind 1 a point handed over from the
 * activity. In DMS mode the four values show as degrees, minutes and seconds (116.404 as
 * 116°24′14.4″); each keeps its decimal text in its tag, which comes back when the mode ends, as
 * the conversion reads decimal degrees.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final LocationConvertFragment fragment;
    public final int kind;

    public LiveDataObserver(LocationConvertFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        if (kind == 0) {
            fragment.dmsMode = (Boolean) value;
            fragment.toggleButton.setSelected(fragment.dmsMode);
            Button[] values = {fragment.leftFirstButton, fragment.leftSecondButton, fragment.rightFirstButton, fragment.rightSecondButton};
            for (Button button : values) {
                // Restoring before refreshing gives the converter parseable numbers when DMS mode
                // is switched off; clearing the tag marks the button as decimal again.
                if (button.getTag() instanceof String) button.setText((String) button.getTag());
                button.setTag(null);
            }
            fragment.refreshDisplay(fragment.buildLocationFromInput());
            if (!fragment.dmsMode) return;
            for (Button button : values) {
                String decimal = button.getText().toString();
                // An empty button has nothing to convert and keeps no tag.
                if (decimal.isEmpty()) continue;
                button.setTag(decimal);
                button.setText(toDms(Double.parseDouble(decimal)));
            }
        } else {
            fragment.location = (LocationPoint) value;
            fragment.showLocation(fragment.location);
            fragment.refreshDisplay(fragment.location);
        }
    }

    /** Decimal degrees as degrees, minutes and seconds to a hundredth: -0.5 gives -0°30′0″. */
    public static String toDms(double degrees) {
        // Works in hundredths of a second (3600 x 100 per degree) so rounding happens once:
        // 116.404 gives 41905440, hence 116°, 145440 / 6000 = 24′ and 1440 hundredths = 14.4″.
        long hundredths = Math.round(Math.abs(degrees) * 360000);
        // stripTrailingZeros turns 14.40 into 14.4 and 30.00 into 3E+1, which toPlainString prints
        // as 30.
        String seconds = java.math.BigDecimal.valueOf(hundredths % 6000, 2).stripTrailingZeros().toPlainString();
        return (degrees < 0 ? "-" : "") + hundredths / 360000 + "°" + hundredths % 360000 / 6000 + "′" + seconds + "″";
    }
}
