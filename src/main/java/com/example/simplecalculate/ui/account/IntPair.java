/*
 * Immutable pair of ints, seeded as (0, 0) into each LiveData of PairViewModel.
 */
package com.example.simplecalculate.ui.account;

public final class IntPair{
    /** @noinspection unused*/
    public final int first;
    /** @noinspection unused*/
    public final int second;
    public IntPair(int first,int second){
        this.first=first;
        this.second=second;
    }

}
