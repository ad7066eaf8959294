/*
 * One touch listener class serves two kinds of target, chosen by mode. Mode 0 treats the target as
 * an EditTextWithButton and turns presses on its right-hand button into click or long-press
 * handling. Any other mode treats the target as an InputFieldState and refreshes it on each finger
 * lift, tracking quick repeated taps. The target is cast without a check, so the mode must match
 * the object passed in.
 */
package com.veldevio.pythoncal.run.view;

import android.view.MotionEvent;
import android.view.View;

import app.background.TaskRunnable;
import app.input.InputFieldState;

public final class DelegatingTouchListener implements View.OnTouchListener {

  private final int mode;
  private final Object target;

  public DelegatingTouchListener(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (mode) {
      case 0:
        EditTextWithButton editText = (EditTextWithButton) target;
        boolean handled = false;
        if (editText.buttonDrawable != null) {
          // 动态计算按钮区域
          final int buttonLeft = editText.getWidth() - editText.getPaddingRight() -
              editText.buttonDrawable.getIntrinsicWidth();
          // The button region is the strip from buttonLeft to the right edge, including the right
          // padding. Example: width 400, right padding 60 and icon 48 give buttonLeft 292, so any
          // x of 292 or more counts as a button touch.
          final boolean isInButton = event.getX() >= buttonLeft;

          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              if (isInButton) {
                editText.longPressTriggered = false;
                // The flag is cleared before the delayed task is armed, so each press starts
                // unfired. The UP branch reads the flag to tell a long press from a tap.
                editText.longPressRunnable = new TaskRunnable(18, editText);
                editText.postDelayed(editText.longPressRunnable, editText.longPressTimeout);
                handled = true;
              }
              break;
            case MotionEvent.ACTION_UP:
              // Any lift cancels a pending long-press task. The click fires only when the lift is
              // inside the button and no long press has fired. The touch is still consumed when no
              // listener is set.
              editText.removeCallbacks(editText.longPressRunnable);
              if (isInButton && !editText.longPressTriggered) {
                if (editText.buttonActionListener != null) {
                  editText.buttonActionListener.onButtonClick(editText);
                }
                handled = true;
              }
              break;
            case MotionEvent.ACTION_CANCEL:
              editText.removeCallbacks(editText.longPressRunnable);
              break;
          }
        }
        // 仅当点击按钮区域时阻止事件传播
        return handled;
      default:

        InputFieldState input = (InputFieldState) target;

        if (event.getAction() == MotionEvent.ACTION_UP) {
          // 判断是否为快速连续点击
          long now = System.currentTimeMillis();
          long timeDelta = now - input.lastTouchTime;
          // A lift 0–300 ms after the previous one counts as quick; a negative delta (clock moved
          // back) does not. touchHandled stays true from the last lift only for a quick tap, and a
          // slower tap clears it before refresh runs.
          boolean isQuickClick = timeDelta >= 0 && timeDelta <= 300;

          if (!isQuickClick) {
            input.touchHandled = false;
          }

          input.refresh();

          // 处理完成后记录时间
          input.touchHandled = true;
          // The timestamp is taken after refresh, so refresh's own duration is not counted in the
          // next delta.
          input.lastTouchTime = System.currentTimeMillis();
        }
        // 继续传递触摸事件
        return false;
    }
  }
}
