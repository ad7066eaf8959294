/*
 * Wraps one YearFilterFragment in a final public field that only the constructor sets.
 */
package com.example.simplecalculate.ui.account;

/**
 * 持有 YearFilterFragment 实例
 */
public final class AccountState {

    public final YearFilterFragment state;

    public AccountState(YearFilterFragment state) {
        this.state = state;
    }
}
