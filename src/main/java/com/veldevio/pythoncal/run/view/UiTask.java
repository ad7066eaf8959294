/*
 * Runnable that calls UiFragment.showOutput with the fragment and buffer when kind is 0, and
 * updateOutput for any other kind.
 */
package com.veldevio.pythoncal.run.view;

 public final class UiTask  implements Runnable {
	public final int kind;
	public final UiFragment fragment;
	public final StringBuffer buffer;
	 public UiTask(UiFragment fragment,StringBuffer buffer,int kind){
	 	this.kind = kind;
	 	this.fragment = fragment;
	 	this.buffer = buffer;
	 }

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				UiFragment.showOutput(fragment, buffer);
				return;
			default:
				UiFragment.updateOutput(fragment, buffer);
		}
	}
}
