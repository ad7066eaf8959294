/*
 * Reads the device id by reflection on a system class, so the app needs no compile-time dependency
 * on it; isSupported only tests that the class loads, and requestId loads it again.
 */
package app.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;

/** Xiaomi, Redmi and Black Shark: the id comes from the system's IdProvider class. */
public final class XiaomiIdProvider implements DeviceIdProvider {
    private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

    public final Context context;

    public XiaomiIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            Class.forName(PROVIDER_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestId(DeviceIdCallback callback) {
        String id = null;
        try {
            Class<?> providerClass = Class.forName(PROVIDER_CLASS);
            Object provider = providerClass.newInstance();
            // Any failure, whether a missing class or method, a failing constructor or a
            // non-String result, is caught below and counts as no id.
            id = (String) providerClass.getMethod("getOAID", Context.class).invoke(provider, context);
        } catch (Exception e) {
            id = null;
        }
        // null and "" both count as failure, so the callback always gets exactly one answer.
        if (TextUtils.isEmpty(id)) {
            callback.onOaidFailed();
        } else {
            callback.appendSuffix(id);
        }
    }
}
