/*
 * Two-argument callback whose expected types depend on kind: kinds 0 and 1 need a StringBuilder
 * target and two Strings for UiFragment, and other kinds need a CountdownDateFragment with a
 * DateData and an Integer.
 */
package com.veldevio.pythoncal.run.view;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;

import java.util.function.BiConsumer;

/**
 * 按 kind 分派：0、1 向 StringBuilder 追加内容，其他通知日期页面更新。
 */
public final class UiBiConsumer implements BiConsumer {
 public final int kind;
 public final Object target;

	public UiBiConsumer(int kind,Object target){
		this.kind = kind;
  this.target = target;
	}

	@Override
	public final void accept(Object first, Object second) {
 		int kind = this.kind;
 		// A target or argument of the wrong type for the kind fails with a ClassCastException at
 		// the cast.
 		switch (kind) {
			case 0:
			 UiFragment.appendEntry((StringBuilder) target, (String) first, (String) second);
				break;
			case 1:
			 UiFragment.appendTitle((StringBuilder) target, (String) first, (String) second);
				break;
			default:
				((CountdownDateFragment) target).observeDateUpdate((DateData) first, (Integer) second);
				break;
		}
	}
}
