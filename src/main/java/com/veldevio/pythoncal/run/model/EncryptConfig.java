/*
 * Maps the enable flag and password to a level: 0 when disabled, 1 when enabled with a null or
 * empty password, and 2 when enabled with a non-empty one.
 */
package com.veldevio.pythoncal.run.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class EncryptConfig {
    public boolean enable = false;
    public String password = "";

    public int getLevel() {
        if (this.enable) {
            if (TextUtils.isEmpty(this.password)) {
                return 1;
            } else {
                if (!TextUtils.isEmpty(this.password)) {
                    return 2;
                } else {
                    return -1;
                }
            }
        }
        return 0;
    }
}
