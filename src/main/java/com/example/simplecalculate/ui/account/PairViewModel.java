package com.example.simplecalculate.ui.account;

import androidx.lifecycle.G_2;
import androidx.lifecycle.Y_2;

public class PairViewModel extends Y_2 {
    public G_2 pairC;
    public G_2 pairD;
    public G_2 pairA;
    public G_2 pairB;
    public G_2 pairE;
    public G_2 pairF;

    /**
     * Each getter creates its holder on first use, set to IntPair(0, 0). Getter letters differ
     * from field letters: A returns pairC, B pairD, C pairA, D pairB.
     */
    public G_2 getPairA() {
        if (pairC == null) {
            pairC = new G_2();
            pairC.j(new IntPair(0, 0));
        }
        return pairC;
    }

    public G_2 getPairB() {
        if (pairD == null) {
            pairD = new G_2();
            pairD.j(new IntPair(0,0));
        }
        return pairD;
    }

    public G_2 getPairC() {
        if (pairA == null) {
            pairA = new G_2();
            pairA.j(new IntPair(0,0));
        }
        return pairA;
    }

    public G_2 getPairD() {
        if (pairB == null) {
            pairB = new G_2();
            pairB.j(new IntPair(0,0));
        }
        return pairB;
    }

}
