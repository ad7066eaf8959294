/*
 * requestId reports failure synchronously, so the callback runs on the caller's thread before
 * requestId returns.
 */
package app.fallback;

import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;

/** The last resort: no vendor id service, so every request fails. */
public final class DefaultIdProvider implements DeviceIdProvider {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestId(DeviceIdCallback callback) {
        callback.onOaidFailed();
    }
}
