/*
 * Fills a prebuilt form row from an InfoModel.FormItem, setting the label, the optional hint and
 * the default value, and returns the EditTextWithButton found in the row rather than the row
 * itself.
 */
package app.ui.builder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.view.EditTextWithButton;

import java.util.HashMap;

public final class EditTextFormRenderer implements ViewFactory {
  @Override
  public final View createView(Context context, View view, Object val, HashMap params) {
    InfoModel.FormItem item = (InfoModel.FormItem) val;
    var label = (TextView) view.findViewById(R.id.label);
    var editText = (EditTextWithButton) view.findViewById(R.id.parent);
    label.setText(item.text);
    if (!TextUtils.isEmpty(item.hint)) editText.setHint(item.hint);
    // A null default gives an empty field; any other value goes through String.valueOf.
    editText.setText(item.defaultValue != null ? String.valueOf(item.defaultValue) : "");
    if (item.focus) {
      editText.requestFocus();
      if (editText.getText() != null) {
        // For the focused item, the cursor is moved to the end of the default text.
        editText.setSelection(editText.getText().length());
      }
    }
    editText.setOnButtonActionListener(new FocusedButtonActions(editText));
    // The soft keyboard is not shown on focus; the field's buttons act through
    // FocusedButtonActions.
    editText.setDisableSoftInputOnFocus(true);
    return editText;
  }
}
