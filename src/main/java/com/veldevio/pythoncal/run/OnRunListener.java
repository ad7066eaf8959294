/*
 * A single no-argument callback that implementers use to react to onRun.
 */
package com.veldevio.pythoncal.run;

import androidx.annotation.Keep;

@Keep
public interface OnRunListener {
    void onRun();
}
