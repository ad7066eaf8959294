/*
 * Moves a FrameLayout child with the voice wave by setting its bottom margin to the amplitude plus
 * 2 pixels, with the fraction truncated: 10.7 gives 12. Both action codes do the same.
 */
package com.example.simplecalculate.ui.activity;

import android.widget.FrameLayout;

import app.voice.WaveListener;

public final class MarginListener implements WaveListener {
    public final FrameLayout.LayoutParams params;
    public final int action;

    public MarginListener(FrameLayout.LayoutParams params,int action){
        this.action = action;
        this.params = params;
    }

    @Override
    public void onWaveHeight(float amplitude) {
        switch (action){
            case 0:
                params.setMargins(0, 0, 0, (int) amplitude + 2);
                break;
            default:
                params.setMargins(0, 0, 0, (int) amplitude + 2);

        }

    }
}
