// Stand-in for the BeiZi ad SDK's com.beizi.fusion.BeiZiCustomController (SDK not served here):
// what the ad SDK may read from the device; the app's subclass answers.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUsePhoneState() { return true; }

    public boolean isCanUseOaid() { return true; }

    public boolean isCanUseLocation() { return true; }

    public boolean isCanUseGaid() { return true; }
}
