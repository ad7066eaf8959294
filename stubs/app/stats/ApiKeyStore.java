// Stand-in for the location SDK's key store: one per application context, holding the API key and
// the device key the key server answered with (save), kept in preferences.
package app.stats;

import android.content.Context;

import java.util.WeakHashMap;

public final class ApiKeyStore {
    private static final WeakHashMap<Context, ApiKeyStore> STORES = new WeakHashMap<>();

    private final Context context;
    public String apiKey;

    private ApiKeyStore(Context context) {
        this.context = context;
    }

    public static synchronized ApiKeyStore forContext(Context context) {
        Context appContext = context.getApplicationContext();
        ApiKeyStore store = STORES.get(appContext);
        if (store == null) {
            store = new ApiKeyStore(appContext);
            STORES.put(appContext, store);
        }
        return store;
    }

    /** Keeps value under the key's id for the current API key. */
    public void save(String value, int id) {
        context.getSharedPreferences("location_keys", Context.MODE_PRIVATE).edit()
                .putString(apiKey + "_" + id, value).apply();
    }
}
