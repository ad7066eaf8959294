/*
 * ServiceIdReader passes appendSuffix only non-empty ids; anything else goes to onOaidFailed.
 */
package app.deviceid;

/** Receives the device's advertising id (OAID), or hears that none could be had. */
public interface DeviceIdCallback {
    void appendSuffix(String id);

    void onOaidFailed();
}
