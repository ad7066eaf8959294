package app.picker;

import android.widget.FrameLayout;

/** The wheel picker stand-in (see WheelDateDialog) as the date interval screen builds it. */
public class CalendarDialog extends WheelDateDialog {
    public final FrameLayout root = contentContainer;

    /**
     * Title, confirm text and every colour but backgroundColor are dropped here.
     */
    public CalendarDialog(CalendarConfig c) {
        super(c.context, c.layoutRes, c.enabledFlags, c.textSize, c.backgroundColor, c.density,
                c.showToday, c.dividerStyle, c.dayCallback, c.listener, c.dateCallback);
    }
}
