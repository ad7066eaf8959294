/*
 * Runnable that passes the fragment, output buffer and Python result to UiFragment.showResult when
 * kind is 0, and to updateResult for any other kind, so one class can be posted for either step.
 */
package com.veldevio.pythoncal.run.view;

import com.veldevio.pythoncal.data.PythonResult;

public final class UiRunnable implements Runnable {
 public final int kind;
 public final UiFragment fragment;
 public final StringBuffer buffer;
 public final PythonResult result;

 public UiRunnable(UiFragment fragment,
		StringBuffer buffer,
		PythonResult result,
		int kind){
  this.kind = kind;
  this.fragment = fragment;
  this.buffer = buffer;
  this.result = result;
 }
	@Override
	public final void run() {
		switch (kind) {
			case 0:
				UiFragment.showResult(fragment, buffer, result);
				return;
			default:
				UiFragment.updateResult(fragment, buffer, result);
		}
	}
}
