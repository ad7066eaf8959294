/*
 * Holds an integer version code and a miniEnv value, both starting at zero.
 */
package com.veldevio.pythoncal.run.model;

import androidx.annotation.Keep;

@Keep
public class VersionConfig {
    public int verCode = 0;
    public int miniEnv = 0;
}
