/*
 * Keeps four IntPair LiveData holders in a ViewModel, creating each one on first request.
 */
package com.example.simplecalculate.ui.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PairViewModel extends ViewModel {
    public MutableLiveData pairC;
    public MutableLiveData pairD;
    public MutableLiveData pairA;
    public MutableLiveData pairB;
    public MutableLiveData pairE;
    public MutableLiveData pairF;

    /**
     * Getter and field letters differ: getPairA returns pairC, getPairB returns pairD, getPairC
     * returns pairA and getPairD returns pairB. Each holder starts at IntPair(0, 0), and later
     * calls return the same instance.
     */
    public MutableLiveData getPairA() {
        if (pairC == null) {
            pairC = new MutableLiveData();
            pairC.setValue(new IntPair(0, 0));
        }
        return pairC;
    }

    public MutableLiveData getPairB() {
        if (pairD == null) {
            pairD = new MutableLiveData();
            pairD.setValue(new IntPair(0,0));
        }
        return pairD;
    }

    public MutableLiveData getPairC() {
        if (pairA == null) {
            pairA = new MutableLiveData();
            pairA.setValue(new IntPair(0,0));
        }
        return pairA;
    }

    public MutableLiveData getPairD() {
        if (pairB == null) {
            pairB = new MutableLiveData();
            pairB.setValue(new IntPair(0,0));
        }
        return pairB;
    }

}
