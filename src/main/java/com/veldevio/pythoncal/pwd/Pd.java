/*
 * A plain holder for one string, one flag, two longs and an int, with getters and setters; @Keep
 * stops the code shrinker from removing or renaming it, so reflection-based tools can still reach
 * its members.
 */
package com.veldevio.pythoncal.pwd;

import androidx.annotation.Keep;

@Keep
public class Pd {
    private String p1;
    private boolean p2;
    private long p3;
    private long p4;
    private int p5;

    public Pd() {
    }

    public String getP1() {
        return p1;
    }

    public long getP3() {
        return p3;
    }

    public long getP4() {
        return p4;
    }

    public int getP5() {
        return p5;
    }

    public boolean isP2() {
        return p2;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(boolean p2) {
        this.p2 = p2;
    }

    public void setP3(long p3) {
        this.p3 = p3;
    }

    public void setP4(long p4) {
        this.p4 = p4;
    }

    public void setP5(int p5) {
        this.p5 = p5;
    }

    public Pd(String p1, boolean p2, long p3, long p4, int p5) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
    }

    /**
     * Sets only p1; the rest get false and zero, the same values the no-argument constructor
     * leaves.
     */
    public Pd(String p1) {
        this.p1 = p1;
        this.p2 = false;
        this.p3 = 0;
        this.p4 = 0;
        this.p5 = 0;
    }
}
