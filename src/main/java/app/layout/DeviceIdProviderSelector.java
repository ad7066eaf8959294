/*
 * Picks one device-identifier provider for the running device, caches it in the shared
 * DeviceIdHolder.provider field and passes the caller's callback to its requestId. The first call
 * tests manufacturer, brand, display string, system properties and an installed package in a fixed
 * order, and the first match wins. If nothing matches, or the match reports isSupported false, it
 * falls back through IdentifierProvider code 5, VendorIdProvider code 2 and finally
 * DefaultIdProvider. Later calls skip the selection and reuse the cached provider.
 */
package app.layout;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;


import app.deviceid.DeviceIdCallback;
import app.deviceid.DeviceIdProvider;
import app.fallback.DefaultIdProvider;
import app.oppo.OppoIdProvider;
import app.stats.IdentifierProvider;
import app.vendorid.VendorIdProvider;
import app.xiaomi.XiaomiIdProvider;

public abstract class DeviceIdProviderSelector implements DeviceIdCallback {

    /**
     * A non-Application context is swapped for its application context, because the chosen
     * provider is kept in a static field and outlives this call; a null context is passed on
     * unchanged.
     */
    public static void initProvider(Context context, DeviceIdCallback callback) {
        Context appContext = context;
        if (!(appContext == null || (appContext instanceof Application))) {
            appContext = context.getApplicationContext();
        }
        DeviceIdProvider current = DeviceIdHolder.provider;
        if (current == null) {
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            DeviceIdProvider selected;
            // Branches are tried top to bottom with case-insensitive compares. For example,
            // MANUFACTURER "Xiaomi" with BRAND "Redmi" misses the Lenovo, Meizu and Nubia tests
            // and lands on XiaomiIdProvider.
            if (manufacturer.equalsIgnoreCase("LENOVO") || brand.equalsIgnoreCase("LENOVO") || brand.equalsIgnoreCase("ZUK") || manufacturer.equalsIgnoreCase("MOTOLORA") || brand.equalsIgnoreCase("MOTOLORA")) {
                selected = new IdentifierProvider(appContext, 4);
            } else if (manufacturer.equalsIgnoreCase("MEIZU") || brand.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                selected = new VendorIdProvider(appContext, 3);
            } else if (manufacturer.equalsIgnoreCase("NUBIA") || brand.equalsIgnoreCase("NUBIA")) {
                selected = new VendorIdProvider(appContext, 4);
            } else if (manufacturer.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("REDMI") || !TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.miui.ui.version.name", "")) || manufacturer.equalsIgnoreCase("BLACKSHARK") || brand.equalsIgnoreCase("BLACKSHARK")) {
                selected = new XiaomiIdProvider(appContext);
            } else if (manufacturer.equalsIgnoreCase("SAMSUNG") || brand.equalsIgnoreCase("SAMSUNG")) {
                selected = new VendorIdProvider(appContext, 5);
            } else if (manufacturer.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.vivo.os.version", ""))) {
                selected = new IdentifierProvider(appContext, 6);
            } else if (manufacturer.equalsIgnoreCase("ASUS") || brand.equalsIgnoreCase("ASUS")) {
                selected = new IdentifierProvider(appContext, 2);
            } else if (manufacturer.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HONOR") || !TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.build.version.emui", ""))) {
                selected = new IdentifierProvider(appContext, 1);
            } else if (manufacturer.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("REALME") || !TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.build.version.opporom", "")) || manufacturer.equalsIgnoreCase("ONEPLUS") || brand.equalsIgnoreCase("ONEPLUS")) {
                selected = new OppoIdProvider(appContext);
            } else {
                // No brand matched. If com.coolpad.deviceidsupport is installed, VendorIdProvider
                // is chosen. If it is absent, getPackageInfo throws and the catch tests two system
                // properties instead, leaving null when neither matches.
                try {
                    appContext.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                    selected = new VendorIdProvider(appContext);
                } catch (Exception unused) {
                    String systemProperty = SystemPropertyReader.getSystemProperty("ro.odm.manufacturer", "");
                    if (systemProperty.equalsIgnoreCase("PRIZE")) {
                        selected = new IdentifierProvider(appContext, 7);
                    } else if (!TextUtils.isEmpty(SystemPropertyReader.getSystemProperty("ro.build.freeme.label", ""))) {
                        selected = new IdentifierProvider(appContext, 3);
                    } else {
                        selected = null;
                    }
                }
            }
            // The holder briefly stores the raw choice, which may be null or unsupported. The
            // block below overwrites it with a fallback, so a later call does not reuse an
            // unsupported provider.
            DeviceIdHolder.provider = selected;
            if (selected == null || !selected.isSupported()) {
                // Each fallback candidate is kept only if isSupported returns true.
                // DefaultIdProvider is taken without a check, so current is non-null after this
                // block.
                IdentifierProvider identifierProvider = new IdentifierProvider(appContext, 5);
                current = identifierProvider;
                if (!identifierProvider.isSupported()) {
                    VendorIdProvider vendorIdProvider = new VendorIdProvider(appContext, 2);
                    current = vendorIdProvider;
                    if (!vendorIdProvider.isSupported()) {
                        current = new DefaultIdProvider();
                    }
                }
                DeviceIdHolder.provider = current;
            } else {
                current = DeviceIdHolder.provider;
            }
        }
        current.requestId(callback);
    }
}
