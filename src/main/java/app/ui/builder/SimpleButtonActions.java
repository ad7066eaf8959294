/*
 * Delete-key actions for an EditTextWithButton with no focus check. A click removes the selected
 * text, or else the one character before the caret, and puts the caret where the removed text
 * began. A long press empties the field.
 */
package app.ui.builder;

import android.text.Editable;
import android.text.TextUtils;

import com.veldevio.pythoncal.run.view.ButtonActionListener;
import com.veldevio.pythoncal.run.view.EditTextWithButton;

public final class SimpleButtonActions implements ButtonActionListener {

    @Override
    public void onButtonClick(EditTextWithButton button) {
        Editable text = button.getText();
        int selectionStart = button.getSelectionStart();
        int selectionEnd = button.getSelectionEnd();

        if (text != null) {
            // Backward selections have start after end, so min and max give the range to delete.
            if (selectionStart != selectionEnd) {
                text.delete(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
                button.setSelection(Math.min(selectionStart, selectionEnd));
            } else {
                // With no selection and the caret at 0, a click does nothing; with "12|3" it gives
                // "1|3".
                if (selectionStart > 0) {
                    // 删除光标前的一个字符
                    int newPos = TextUtils.getOffsetBefore(text, selectionStart);
                    text.delete(newPos, selectionStart);
                    button.setSelection(newPos);
                }
            }
        }
    }

    @Override
    public void onButtonLongPress(EditTextWithButton button) {
        button.setText("");
    }
}
