package pickerconfig;

import android.content.Context;
import android.view.View;

import com.contrarywind.view.WheelView;

import app.listener.DateConsumer;
import app.listener.DateSelectListener;
import app.listener.ViewActionListener;

/** Options of the wheel date/time picker stand-in (see app.picker.WheelDateDialog), under the names the countdown editor uses. */
public class PickerConfig {
    public Context context;
    public int layoutRes;
    /** year, month, day, hour, minute, second */
    public boolean[] visibleColumns;
    public int confirmTextColor;
    public int cancelTextColor;
    public int contentTextSize;
    public int contentTextColor;
    public float lineSpacing;
    public int visibleItemCount;
    public boolean alphaGradient;
    public boolean cyclic;
    public WheelView.DividerType lineStyle;
    public String cancelText;
    public String confirmText;
    public DateConsumer dateSelectListener;
    public ViewActionListener layoutListener;
    public DateSelectListener changeListener;
    public View.OnClickListener clickListener;
}
