package picker.config;

import android.content.Context;
import android.view.View;

import com.contrarywind.view.WheelView;

import app.listener.DateConsumer;
import app.listener.DateSelectListener;
import app.listener.ViewActionListener;

/** Options of the wheel date/time picker stand-in (see app.picker.WheelDateDialog), under the names the ledger editor uses. */
public class PickerConfig {
    public Context context;
    public int layoutRes;
    /** year, month, day, hour, minute, second */
    public boolean[] shownFields;
    public int highlightColor;
    public int accentColor;
    public int textSize;
    public int textColor;
    public float lineSpacing;
    public int itemsVisible;
    public boolean alphaGradient;
    public boolean isDialog;
    public WheelView.DividerType dividerStyle;
    public String cancelText;
    public String confirmText;
    public DateConsumer dateListener;
    public ViewActionListener customLayoutHandler;
    public DateSelectListener changeCallback;
    public View.OnClickListener clickListener;
}
