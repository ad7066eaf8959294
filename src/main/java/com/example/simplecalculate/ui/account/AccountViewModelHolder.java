/*
 * Wraps a single final reference to the AccountFragment passed at construction.
 */
package com.example.simplecalculate.ui.account;

public final class AccountViewModelHolder {
    public final AccountFragment viewModel;
    public AccountViewModelHolder(AccountFragment viewModel){
        this.viewModel = viewModel;
    }
}
