/*
 * Editor action listener that passes the view and the dialog's text field to
 * LocationActivity.saveLocation, whatever the action id or key event.
 */
package screen;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.simplecalculate.ui.location.LocationActivity;

/** The keyboard's action key in the naming dialog saves the point, like the confirm button. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final LocationActivity activity;
    public final EditText editText;

    public EditorActionListener(LocationActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.saveLocation(v, editText);
        // Returning true reports the action as handled, so TextView skips its own default handling
        // of it.
        return true;
    }
}
