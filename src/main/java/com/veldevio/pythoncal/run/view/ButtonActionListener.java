/*
 * Callbacks for a tap or a long press on an EditTextWithButton's trailing button.
 */
package com.veldevio.pythoncal.run.view;

public interface ButtonActionListener {
  void onButtonLongPress(EditTextWithButton editText);
  void onButtonClick(EditTextWithButton editText);
}
