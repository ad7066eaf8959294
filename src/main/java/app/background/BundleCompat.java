/*
 * Static helpers that wrap the class-typed Bundle.getParcelable overload and the
 * OnBackInvokedDispatcher back-callback API, both of which need Android 13 (API 33).
 */
package app.background;

import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.example.simplecalculate.ui.date.data.DateData;
import com.veldevio.pythoncal.data.ScriptData;

public abstract class BundleCompat {

    /**
     * Casts its argument to OnBackInvokedCallback, so anything else makes this throw
     * ClassCastException.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback){
        return (OnBackInvokedCallback)callback;
    }

    /**
     * The key "ScriptData" has to match the key the caller used when it put the parcelable.
     */
    public static Object getScriptData(Bundle bundle) {
        return bundle.getParcelable("ScriptData", ScriptData.class);
    }
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback back){
        // Registers at PRIORITY_OVERLAY.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, back);
    }
    /**
     * Reads under the key "DateData".
     */
    public static Object getDateData(Bundle bundle) {
        return bundle.getParcelable("DateData", DateData.class);
    }
}
