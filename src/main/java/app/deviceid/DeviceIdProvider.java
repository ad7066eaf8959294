package app.deviceid;

/** Reads the advertising id (OAID) the way one device vendor offers it. */
public interface DeviceIdProvider {
    /** Whether this device offers the vendor's id service. */
    boolean isSupported();

    /** Reads the id and reports it, or its failure, to the callback. */
    void requestId(DeviceIdCallback callback);
}
