/*
 * Reads the script to show in the full-screen editor off the UI thread, then posts it back to set
 * the editor's text.
 */
package handlers;

import android.content.SharedPreferences;
import app.storage.EncryptedPrefs;

import com.veldevio.pythoncal.script.view.ScriptFullActivity;
import com.veldevio.pythoncal.util.AssetUtils;

/**
 * Kind 0 loads the saved script ("pyEdit01", else the default asset) into the full-screen editor;
 * it runs on the editor's executor and sets the text on the UI thread.
 */
public final class ActivityTask implements Runnable {
    public final ScriptFullActivity activity;
    public final int kind;

    public ActivityTask(ScriptFullActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The decrypted default asset is the fallback that a saved "pyEdit01" entry overrides;
        // without the encrypted preferences, the default is shown.
        String script = AssetUtils.decryptAsset(activity, "default.enc");
        SharedPreferences prefs = EncryptedPrefs.getInstance(activity).prefs;
        if (prefs != null) {
            script = prefs.getString("pyEdit01", script);
        }
        final String code = script;
        activity.runOnUiThread(() -> {
            // By the time this runs the activity may be finishing or its code view absent; the
            // text is then dropped.
            if (!activity.isFinishing() && activity.codeView != null) {
                activity.codeView.setText(code);
            }
        });
    }
}
