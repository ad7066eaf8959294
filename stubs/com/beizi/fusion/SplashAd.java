// Stand-in for the BeiZi ad SDK's com.beizi.fusion.SplashAd (SDK not served here). There is no ad
// service here, so loading always fails: the listener's onAdFailedToLoad is called on the main
// thread with NO_AD, and the app's own fallback runs. Nothing is ever shown.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public static final int NO_AD = 3;

    private final AdListener listener;

    public SplashAd(Context context, View container, String slotId, AdListener listener, long timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(NO_AD));
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
