package pickerview;

import app.picker.WheelDateDialog;
import pickerconfig.PickerConfig;

/** The wheel picker stand-in (see app.picker.WheelDateDialog) as the countdown editor builds it. */
public class WheelPickerView extends WheelDateDialog {
    public WheelPickerView(PickerConfig c) {
        super(c.context, c.layoutRes, c.visibleColumns, c.contentTextSize, c.contentTextColor, c.lineSpacing,
                c.cyclic, c.lineStyle, c.layoutListener, c.dateSelectListener, c.changeListener);
        if (c.layoutListener == null) addButtonBar(c.cancelText, c.confirmText);
    }
}
