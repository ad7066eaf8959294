package picker.view;

import android.app.Dialog;

import app.picker.WheelDateDialog;
import picker.config.PickerConfig;

/** The wheel picker stand-in (see app.picker.WheelDateDialog) as the ledger editor builds it. */
public class DateTimePicker extends WheelDateDialog {
    public final Dialog hostDialog = dialog;

    public DateTimePicker(PickerConfig c) {
        super(c.context, c.layoutRes, c.shownFields, c.textSize, c.textColor, c.lineSpacing,
                false, c.dividerStyle, c.customLayoutHandler, c.dateListener, c.changeCallback);
    }
}
