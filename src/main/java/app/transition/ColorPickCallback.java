/*
 * Serves several listener interfaces from one object whose host and extra are cast to the types
 * the called method expects. A callback must therefore be built with the pair that matches the
 * listener it is registered as; a mismatch fails with ClassCastException. Inset changes move extra
 * by a top margin, spinner picks update the edit fragment's sub-type spinner, and date events
 * write a formatted Date into a button or text view.
 */
package app.transition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import com.example.simplecalculate.ui.account.AccountEditFragment;
import com.example.simplecalculate.ui.account.DetailFragment;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import java.util.Date;

/**
 * A callback that carries its screen (host) and one extra object; kind says which screen and what
 * the extra is. Kinds 2, 3, 6 and 7 place the extra view below the status bar; kind 4 follows the
 * record type picked on the edit page; kind 5 takes the date picked on the detail page; kind 1
 * shows the date being turned on the countdown picker. Kinds 8, 9 and 10 only carry the home
 * screen's NavController or a settings dialog for other listeners.
 */
public final class ColorPickCallback implements OnApplyWindowInsetsListener, OnSpinnerItemSelectedListener, listeners.NavSelectListener, app.listener.DateSelectListener, app.listener.DateConsumer {
    public final int kind;
    public final Object host;
    public final Object extra;

    public ColorPickCallback(int kind, Object host, Object extra) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Sets extra's top margin to the top inset of the requested type. Returning CONSUMED stops
        // the insets from reaching the view's children.
        DeviceUiUtils.setTopMargin((View) extra, insets.getInsets(16).top);
        return WindowInsetsCompat.CONSUMED;
    }

    /** The edit page's sub-type list shows only for expenses whose type is not 4. */
    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        AccountEditFragment fragment = (AccountEditFragment) host;
        NiceSpinner accountSpinner = (NiceSpinner) extra;
        // The sub-type spinner is GONE when the other spinner's index is not 1 or position is 4.
        // For example, index 1 with position 2 shows it, and index 0 hides it for any position.
        // The sub-spinner is refilled for the given position either way.
        fragment.subTypeSpinner.setVisibility(accountSpinner.getSelectedIndex() != 1 || position == 4 ? View.GONE : View.VISIBLE);
        fragment.populateSubSpinner(fragment.subTypeSpinner, position);
    }

    /** The picked date becomes the detail page's date and is shown on its date button. */
    public void onTimeSelect(Date date, View view) {
        DetailFragment fragment = (DetailFragment) host;
        fragment.startDate = date;
        // The pattern is chosen by the context's locale, so the same Date shows in one of two
        // formats on the button.
        String pattern = DeviceUiUtils.isChineseLocale(fragment.requireContext()) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy-MM-dd HH:mm";
        ((Button) extra).setText(StringUtils.formatDate(pattern, date));
    }

    /** While the wheels turn, the picker's text view shows the date they point at. */
    public void onTimeSelectChanged(Date date) {
        TextView textView = ((TextView[]) extra)[0];
        // A null first element skips the update, so date changes that arrive before the text view
        // is stored are ignored.
        if (textView != null) {
            textView.setText(StringUtils.formatDate("yyyy-MM-dd", date));
        }
    }

    @Override
    public void onDateChanged(Date date) {
        onTimeSelectChanged(date);
    }

    @Override
    public void onDateSelected(Date date) {
        // Passes no view; onTimeSelect does not read it.
        onTimeSelect(date, null);
    }
}
