/*
 * Gets the device id from the vendor's open-id service. isSupported checks that the service
 * package is installed. requestId binds the service through ServiceIdReader and passes the
 * caller's package name, a certificate digest and "OUID". If the digest cannot be computed, the
 * callback's failure path runs and nothing is bound.
 */
package app.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;
import app.deviceid.ServiceIdReader;

import java.security.MessageDigest;

/**
 * OPPO, realme and OnePlus: the id service is asked with the app's package name and the SHA-1 of
 * its signing certificate.
 */
public final class OppoIdProvider implements DeviceIdProvider {
    public final Context context;

    public OppoIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return context != null && ServiceIdReader.hasPackage(context, "com.heytap.openid");
    }

    @Override
    public void requestId(DeviceIdCallback callback) {
        // This runs before the null check. A null context makes signatureSha1 throw inside its try
        // and return null, so both cases reach onOaidFailed.
        String signature = signatureSha1();
        if (context == null || signature == null) {
            callback.onOaidFailed();
            return;
        }
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE").setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        ServiceIdReader.read(context, intent, "com.heytap.openid.IOpenID", 1, new String[]{context.getPackageName(), signature, "OUID"}, callback);
    }

    private String signatureSha1() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is used. Each of the 20 digest bytes becomes two
            // lower-case hex digits, so the text is always 40 characters.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
