/*
 * Holds a password string together with a flag, failure and success times, and a counter; the
 * string is fixed at construction, while the other fields start at false or 0 and are public for
 * callers to update.
 */
package com.example.simplecalculate.data;

import app.util.ButtonStateHelper;

public final class Password {
    public long failTime;
    public int numbers;
    public final String pwd;
    public boolean tag;
    public long successTime;

    public Password(String pwd) {
        this.pwd = pwd;
        this.tag = false;
        this.failTime = 0L;
        this.successTime = 0L;
        this.numbers = 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Password{pwd='");
        sb.append(this.pwd);
        sb.append("', tag=");
        sb.append(this.tag);
        sb.append(", failTime=");
        sb.append(this.failTime);
        sb.append(", successTime=");
        sb.append(this.successTime);
        sb.append(", numbers=");
        // The helper appends numbers and the closing brace, then returns the finished text.
        return ButtonStateHelper.appendAndBuild(sb, this.numbers, '}');
    }
}
