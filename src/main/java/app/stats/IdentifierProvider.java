/*
 * Reads a device advertising id from one of several system id sources, chosen by kind. isSupported
 * checks for a system property with kind 6, makes a reflective KeyguardManager call with kind 7,
 * and otherwise looks for an installed service package. requestId binds the matching service
 * through ServiceIdReader, or, for kinds 6 and 7, reads the id directly and calls appendSuffix or
 * onOaidFailed exactly once.
 */
package app.stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;
import app.deviceid.ServiceIdReader;
import app.layout.SystemPropertyReader;

/**
 * The advertising id of one vendor, by kind: 1 Huawei, 2 Asus, 3 Freeme, 4 Lenovo and ZUK, 5 the
 * MSA id service, 6 Vivo, 7 Coosea (PRIZE). Vivo offers it through a content provider, Coosea
 * through its KeyguardManager, the others through a bound service.
 */
public final class IdentifierProvider implements DeviceIdProvider {
    public final Context context;
    public final int kind;

    public IdentifierProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Any kind other than 1 to 4 falls to the last package. Kinds 6 and 7 never reach it, because
     * both callers handle them first.
     */
    private String servicePackage() {
        switch (kind) {
            case 1:
                return "com.huawei.hwid";
            case 2:
                return "com.asus.msa.SupplementaryDID";
            case 3:
                return "com.android.creator";
            case 4:
                return "com.zui.deviceidservice";
            default:
                return "com.mdid.msa";
        }
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        if (kind == 6) {
            // The property defaults to "0", so a device without it counts as unsupported; only the
            // exact value "1" passes.
            return "1".equals(SystemPropertyReader.getSystemProperty("persist.sys.identifierid.supported", "0"));
        }
        if (kind == 7) {
            Object supported = callKeyguard("isSupported");
            // A missing method gives null, and any result that is not a Boolean counts as
            // unsupported.
            return supported instanceof Boolean && (Boolean) supported;
        }
        return ServiceIdReader.hasPackage(context, servicePackage());
    }

    @Override
    public void requestId(DeviceIdCallback callback) {
        // Without a context nothing can be bound or queried, so failure is reported at once.
        if (context == null) {
            callback.onOaidFailed();
            return;
        }
        Intent intent;
        switch (kind) {
            case 1:
                intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
                // Kinds 1 to 4 bind with no extra string arguments, and each names its own service
                // interface.
                ServiceIdReader.read(context, intent, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, new String[0], callback);
                return;
            case 2:
                intent = new Intent("com.asus.msa.action.ACCESS_DID").setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                ServiceIdReader.read(context, intent, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3, new String[0], callback);
                return;
            case 3:
                intent = new Intent("android.service.action.msa").setPackage("com.android.creator");
                ServiceIdReader.read(context, intent, "com.android.creator.IdsSupplier", 3, new String[0], callback);
                return;
            case 4:
                intent = new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                ServiceIdReader.read(context, intent, "com.zui.deviceidservice.IDeviceidInterface", 1, new String[0], callback);
                return;
            case 6:
                readVivo(callback);
                return;
            case 7: {
                Object id = callKeyguard("obtainOaid");
                // A null result, a non-string result and an empty string are all reported as
                // failure.
                if (id instanceof String && !TextUtils.isEmpty((String) id)) {
                    callback.appendSuffix((String) id);
                } else {
                    callback.onOaidFailed();
                }
                return;
            }
            default:
                // The default case also serves kind 5 and any unknown kind. It names the service
                // class explicitly and passes the caller's package name as an extra.
                intent = new Intent("com.bun.msa.action.bindto.service").setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                ServiceIdReader.read(context, intent, "com.bun.lib.MsaIdInterface", 3, new String[0], callback);
        }
    }

    /** Calls a method the Coosea system adds to KeyguardManager; null when it is absent. */
    private Object callKeyguard(String method) {
        try {
            Object keyguard = context.getSystemService(Context.KEYGUARD_SERVICE);
            // getDeclaredMethod finds only methods declared on the manager's own runtime class. A
            // missing method, a null service or a failed call all give null.
            return keyguard.getClass().getDeclaredMethod(method).invoke(keyguard);
        } catch (Exception e) {
            return null;
        }
    }

    private void readVivo(DeviceIdCallback callback) {
        String id = null;
        // try-with-resources closes the cursor when it is not null; a null cursor is skipped.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                // Only the first row's "value" column is read.
                id = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            id = null;
        }
        // Null and empty both count as failure, so the callback never receives an empty id.
        if (TextUtils.isEmpty(id)) {
            callback.onOaidFailed();
        } else {
            callback.appendSuffix(id);
        }
    }
}
