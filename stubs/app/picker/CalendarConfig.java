package app.picker;

import android.content.Context;

import com.contrarywind.view.WheelView;

import app.listener.DateConsumer;
import app.listener.DateSelectListener;
import app.listener.ViewActionListener;

/** Options of the wheel date/time picker stand-in (see WheelDateDialog), under the names the date interval screen uses. */
public class CalendarConfig {
    public Context context;
    public int layoutRes;
    /** year, month, day, hour, minute, second */
    public boolean[] enabledFlags;
    public int textColor;
    public int highlightColor;
    /** colour of the centre item's text */
    public int backgroundColor;
    public int textSize;
    public float density;
    public int columns;
    public boolean showHeader;
    public boolean showToday;
    public WheelView.DividerType dividerStyle;
    /**
     * Never read in this stub, unlike Android-PickerView, which shows its title above the wheels.
     */
    public String title;
    public String confirmText;
    public DateConsumer listener;
    public DateSelectListener dateCallback;
    public ViewActionListener dayCallback;
}
