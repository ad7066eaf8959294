/*
 * A static field, null until a caller assigns a provider.
 */
package app.layout;

import app.deviceid.DeviceIdProvider;

/** The id provider picked for this process. */
public final class DeviceIdHolder {
    public static DeviceIdProvider provider;

    private DeviceIdHolder() {
    }
}
