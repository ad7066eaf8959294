package app.picker;

import android.content.Context;
import android.view.View;

import com.contrarywind.view.WheelView;

import app.listener.DateConsumer;
import app.listener.DateSelectListener;
import app.listener.ViewActionListener;

/** Options of the wheel date/time picker stand-in (see WheelDateDialog), under the names the speed/pace screen uses. */
public class PickerConfig {
    public Context context;
    public int layoutRes;
    /** year, month, day, hour, minute, second */
    public boolean[] columnEnabled;
    public int primaryColor;
    public int accentColor;
    public int textSize;
    public int centerTextColor;
    public float lineSpacing;
    public int visibleItems;
    public boolean showTitle;
    public boolean cyclic;
    public WheelView.DividerType dividerType;
    /**
     * Never read in this stub, unlike Android-PickerView, which shows its title above the wheels.
     */
    public String titleText;
    public String confirmText;
    public DateConsumer primaryListener;
    public ViewActionListener secondaryListener;
    public DateSelectListener multiCallback;
    public View.OnClickListener checkedListener;
}
