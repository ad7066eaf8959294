/*
 * Opens two encrypted preference files through the AndroidX security library and caches one shared
 * object per file. getInstance covers script_edit_text and gets an editor at once;
 * getPasswordInstance covers preferences_info through the bare constructor, so its editor starts
 * null and putString makes one on first write. Callers read through the public prefs field, and a
 * failed open is only logged, which leaves prefs null.
 */
package app.storage;

import androidx.security.crypto.MasterKey;
import app.logging.Logger2;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class EncryptedPrefs {
    public static EncryptedPrefs instance;
    public static EncryptedPrefs passwordInstance;
    public SharedPreferences prefs;

    /**
     * Null for objects built by the no-argument constructor until putString creates it from prefs.
     */
    public SharedPreferences.Editor editor;

    public EncryptedPrefs(Context context) {
        // 初始化加密存储工具
        try {
            MasterKey keyConfig = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            // Keys use deterministic AES256_SIV, so a key name maps to the same stored entry each
            // time; values use AES256_GCM.
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(context, "script_edit_text", keyConfig,
                    PrefKeyEncryptionScheme.AES256_SIV, PrefValueEncryptionScheme.AES256_GCM);
            prefs = sharedPreferences;
            editor = sharedPreferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ScriptParameterShare", "ScriptParameterShare执行异常 ");
        }
    }

    public EncryptedPrefs() {
    }

    public static EncryptedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptedPrefs.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two objects.
                if (instance == null) {
                    instance = new EncryptedPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        if(this.editor == null)
            this.editor = this.prefs.edit();
        this.editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        this.editor.apply();
    }

    public static EncryptedPrefs getPasswordInstance(Context context) {
        if (passwordInstance == null) {
            Context applicationContext = context.getApplicationContext();
            EncryptedPrefs passwordShare = new EncryptedPrefs();
            // 初始化加密存储工具
            try {
                MasterKey keyConfig = new MasterKey.Builder(applicationContext)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                passwordShare.prefs = EncryptedSharedPreferences.create(applicationContext, "preferences_info", keyConfig,
                        PrefKeyEncryptionScheme.AES256_SIV, PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logger("account.PasswordShare").error("PasswordShare构造函数执行异常 ");
            }
            // Cached even when opening threw, so later calls reuse this object instead of
            // retrying.
            passwordInstance = passwordShare;
        }
        return passwordInstance;
    }
}
