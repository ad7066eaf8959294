/*
 * Starts the BeiZis SDK with the application context that LitePal keeps, so callers need no
 * Context, and hands it a BeiZiPrivacyController for its privacy settings.
 */
package startup;

import com.beizi.fusion.BeiZis;

import org.litepal.LitePalApplication;

import app.setup.BeiZiPrivacyController;

/** Start-up work that waits until the privacy guide is done: the ad SDK starts with the app's privacy answers. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init() {
        BeiZis.init(LitePalApplication.getContext(), "YOUR_APP_ID", new BeiZiPrivacyController());
    }
}
