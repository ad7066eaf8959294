/*
 * Delete-key actions for an EditTextWithButton, active only while the field stored at construction
 * has focus. A click removes the selected text or else the single character before the caret, and
 * a long press clears the field.
 */
package app.ui.builder;

import android.text.Editable;
import android.text.TextUtils;

import com.veldevio.pythoncal.run.view.ButtonActionListener;
import com.veldevio.pythoncal.run.view.EditTextWithButton;

public final class FocusedButtonActions implements ButtonActionListener {

    public final EditTextWithButton button;

    public FocusedButtonActions(EditTextWithButton button) {
        this.button = button;
    }

    @Override
    public void onButtonClick(EditTextWithButton button) {
        // Focus is checked on the stored field, but the edit is applied to the field passed to the
        // callback.
        if (this.button.hasFocus()) {
            Editable text = button.getText();
            int selectionStart = button.getSelectionStart();
            int selectionEnd = button.getSelectionEnd();

            if (text != null) {
                if (selectionStart != selectionEnd) {
                    // min and max are used because the selection start can lie after its end when
                    // text is selected backwards.
                    text.delete(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
                    button.setSelection(Math.min(selectionStart, selectionEnd));
                } else {
                    if (selectionStart > 0) {
                        // 删除光标前的一个字符
                        int newPos = TextUtils.getOffsetBefore(text, selectionStart);
                        text.delete(newPos, selectionStart);
                        button.setSelection(newPos);
                    }
                }
            }
        }
    }

    @Override
    public void onButtonLongPress(EditTextWithButton button) {
        // The long press clears the text without any focus check.
        button.setText("");
    }
}
