/*
 * Privacy controller for the BeiZi ad SDK that answers yes to each query it overrides, so the SDK
 * may use Wi-Fi state, phone state, OAID, location and GAID.
 */
package app.setup;

import com.beizi.fusion.BeiZiCustomController;

public final class BeiZiPrivacyController extends BeiZiCustomController {
    @Override
    public final boolean isCanUseWifiState() {
        return true;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return true;
    }

    @Override
    public final boolean isCanUseOaid() {
        return true;
    }

    @Override
    public final boolean isCanUseLocation() {
        return true;
    }

    @Override
    public final boolean isCanUseGaid() {
        return true;
    }
}
