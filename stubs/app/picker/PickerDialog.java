package app.picker;

import android.widget.FrameLayout;

/** The wheel picker stand-in (see WheelDateDialog) as the speed/pace screen builds it. */
public class PickerDialog extends WheelDateDialog {
    public final FrameLayout view = contentContainer;

    /**
     * Title, confirm text, visibleItems and every colour but centerTextColor are dropped here.
     */
    public PickerDialog(PickerConfig c) {
        super(c.context, c.layoutRes, c.columnEnabled, c.textSize, c.centerTextColor, c.lineSpacing,
                c.cyclic, c.dividerType, c.secondaryListener, c.primaryListener, c.multiCallback);
    }
}
