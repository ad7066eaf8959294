/*
 * An AppCompatEditText that shows an optional drawable at its right end and reserves right padding
 * for it. The constructor installs a DelegatingTouchListener, which turns presses on that area
 * into click and long-press handling through a ButtonActionListener. The public fields are the
 * state the listener reads and writes: the drawable, the long-press flag, the pending task and the
 * timeout.
 */
package com.veldevio.pythoncal.run.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import app.background.TaskRunnable;
import app.layout.ViewUtils;
import com.example.simplecalculate.R;
import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithButton extends AppCompatEditText {
  public Drawable buttonDrawable;
  public boolean disableSoftInput = false; // 控制是否禁用系统输入法
  /**
   * Reset on each press inside the button; when true at lift, the click callback is skipped.
   */
  public boolean longPressTriggered = false; // 标志长按是否已触发
  public ButtonActionListener buttonActionListener;
  public final int longPressTimeout = ViewConfiguration.getLongPressTimeout(); // 系统默认长按时长
  public TaskRunnable longPressRunnable; // 长按检测任务

  public EditTextWithButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    // 从 XML 中获取自定义属性
    if (attrs != null) {
      // Index 0 is the first attribute of the EditTextWithButton styleable. The finally block
      // recycles the TypedArray even if reading the drawable throws.
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextWithButton);
      try {
        // 处理按钮图标
        buttonDrawable = a.getDrawable(0);
      } finally {
        a.recycle();
      }
    }

    // 设置按钮图标
    if (buttonDrawable != null) {
      setCompoundDrawablesWithIntrinsicBounds(null, null, buttonDrawable, null);
      setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 1f));
    }
    // Right padding is the icon width plus 4 dp, e.g. a 48 px icon at density 2 gives 56 px. With
    // no icon it becomes 0, replacing any right padding set in XML.
    int rightPadding = buttonDrawable != null
        ? buttonDrawable.getIntrinsicWidth() + ViewUtils.dpToPx(getContext(), 4f)
        : 0;
    // 动态调整文本框内边距，确保图标可点击
    setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());

    // 禁用系统输入法
    if (disableSoftInput) {
      // During construction disableSoftInput is still false, so only the else branch runs here.
      // Call setDisableSoftInputOnFocus afterwards to hide the keyboard.
      setShowSoftInputOnFocus(false); // 禁止系统输入法
      setRawInputType(InputType.TYPE_CLASS_TEXT);
    } else {
      setShowSoftInputOnFocus(true);
      setRawInputType(InputType.TYPE_CLASS_TEXT); // 允许输入
    }

    // Mode 0 selects the listener's EditTextWithButton branch.
    setOnTouchListener(new DelegatingTouchListener(0, this));
  }

  /**
   * 设置按钮图标
   *
   * @param drawable 按钮图标
   */
  public void setButtonDrawable(Drawable drawable) {
    this.buttonDrawable = drawable;
    // Same padding rule as the constructor. Passing null removes the icon, sets right padding to
    // 0, and turns off the touch region, because the listener checks buttonDrawable for null.
    setCompoundDrawablesWithIntrinsicBounds(null, null, buttonDrawable, null);
    int rightPadding = buttonDrawable != null
        ? buttonDrawable.getIntrinsicWidth() + ViewUtils.dpToPx(getContext(), 4f)
        : 0;
    setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
  }

  /**
   * 设置是否禁用系统软输入法
   *
   * @param disable true 禁用系统输入法，false 启用系统输入法
   */
  public void setDisableSoftInputOnFocus(boolean disable) {
    // Both branches keep TYPE_CLASS_TEXT; only whether the soft keyboard appears on focus changes.
    this.disableSoftInput = disable;
    if (disable) {
      setShowSoftInputOnFocus(false); // 禁止系统输入法
      setRawInputType(InputType.TYPE_CLASS_TEXT);
    } else {
      setShowSoftInputOnFocus(true);
      setRawInputType(InputType.TYPE_CLASS_TEXT); // 允许输入
    }
  }

  /**
   * 设置按钮点击和长按监听器
   *
   * @param listener 回调接口
   */
  public void setOnButtonActionListener(ButtonActionListener listener) {
    // May be null; a tap on the button is then consumed with no callback.
    this.buttonActionListener = listener;
  }

}
