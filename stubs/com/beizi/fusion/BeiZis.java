// Stand-in for the BeiZi ad SDK's com.beizi.fusion.BeiZis (SDK not served here): init starts the
// SDK with the app's id and its privacy answers. There is no ad service here, so nothing starts.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    private BeiZis() {
    }

    public static void init(Context context, String appId, BeiZiCustomController controller) {
    }
}
