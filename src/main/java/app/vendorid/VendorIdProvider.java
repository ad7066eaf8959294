/*
 * Implements DeviceIdProvider for several vendor identity services, picked by the int kind fixed
 * at construction. isSupported checks that the vendor's package or content provider is installed.
 * requestId either hands a binding intent, interface descriptor and call details to
 * ServiceIdReader.read, or queries a content provider itself and passes the result to report. The
 * content-provider paths always end in exactly one callback, onOaidFailed or appendSuffix; the
 * service paths leave the callback to ServiceIdReader.
 */
package app.vendorid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;
import app.deviceid.ServiceIdReader;

/**
 * The advertising id of one vendor, by kind: 1 Coolpad (the one-argument constructor), 2 Google
 * Play services, 3 Meizu, 4 Nubia, 5 Samsung. Meizu and Nubia offer it through a content
 * provider, the others through a bound service.
 */
public final class VendorIdProvider implements DeviceIdProvider {
    public final Context context;
    public final int kind;

    public VendorIdProvider(Context context) {
        this(context, 1);
    }

    public VendorIdProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean isSupported() {
        // Without a context no package can be checked, so every kind reports unsupported.
        if (context == null) {
            return false;
        }
        switch (kind) {
            case 1:
                return ServiceIdReader.hasPackage(context, "com.coolpad.deviceidsupport");
            case 2:
                return ServiceIdReader.hasPackage(context, "com.android.vending");
            case 3:
                return context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
            case 4:
                return context.getPackageManager().resolveContentProvider("cn.nubia.identity", 0) != null;
            // Any kind other than 1 to 4 lands here, so an unknown kind is handled as kind 5;
            // requestId branches the same way.
            default:
                return ServiceIdReader.hasPackage(context, "com.samsung.android.deviceidservice");
        }
    }

    @Override
    public void requestId(DeviceIdCallback callback) {
        if (context == null) {
            // The callback is still told, so a caller waiting for an answer always gets one.
            callback.onOaidFailed();
            return;
        }
        Intent intent;
        switch (kind) {
            case 1:
                intent = new Intent().setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
                // The caller's own package name is the only argument passed for kind 1; kinds 2
                // and 5 pass none.
                ServiceIdReader.read(context, intent, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, new String[]{context.getPackageName()}, callback);
                return;
            case 2:
                intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
                ServiceIdReader.read(context, intent, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1, new String[0], callback);
                return;
            case 3:
                report(readMeizu(), callback);
                return;
            case 4:
                report(readNubia(), callback);
                return;
            default:
                intent = new Intent().setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                ServiceIdReader.read(context, intent, "com.samsung.android.deviceidservice.IDeviceIdService", 1, new String[0], callback);
        }
    }

    private String readMeizu() {
        // try-with-resources closes the cursor on every path, including the early return, and
        // skips the close when the query returns null.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"), null, null, new String[]{"oaid"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; if its value column holds null, report sees no id
                // and fails.
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private String readNubia() {
        try {
            Bundle bundle = context.getContentResolver().call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
            // A result counts only when the bundle's code is 0; a missing code defaults to -1 and
            // counts as failure.
            return bundle != null && bundle.getInt("code", -1) == 0 ? bundle.getString("id") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void report(String id, DeviceIdCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so both a failed read and a blank id end in
        // onOaidFailed.
        if (TextUtils.isEmpty(id)) {
            callback.onOaidFailed();
        } else {
            callback.appendSuffix(id);
        }
    }
}
