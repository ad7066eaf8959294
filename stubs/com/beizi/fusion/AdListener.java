// Stand-in for the BeiZi ad SDK's com.beizi.fusion.AdListener (SDK not served here): the events of
// a splash ad.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
