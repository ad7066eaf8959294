package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.example.simplecalculate.ui.menu.data.MenuData;

import java.util.Map;

import app.layout.StringUtils;

/**
 * The app's own helper (not ML Kit). Kind 18 wraps one menu entry: its icon (w), title (y),
 * refreshed title text (G) and launch (F). x(context) is the app's key-value store of JSON lists
 * such as "countdown_list_install": v reads a value (null when absent), B writes one.
 */
public final class nd {
    private static final String STORE = "app_key_value_store";

    public final int kind;
    public final Object a;
    public final Context b;

    public nd(int kind, Object a, Context b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    public static nd x(Context context) {
        return new nd(0, context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE), context);
    }

    public String v(String key) {
        return ((SharedPreferences) a).getString(key, null);
    }

    public void B(String key, String value) {
        ((SharedPreferences) a).edit().putString(key, value).apply();
    }

    public Drawable w() {
        MenuData menuData = (MenuData) a;
        return menuData.getDrawableId() == 0 ? null : b.getDrawable(menuData.getDrawableId());
    }

    public String y() {
        MenuData menuData = (MenuData) a;
        return menuData.getResStringId() != 0 ? b.getString(menuData.getResStringId()) : menuData.getDesc();
    }

    // Re-reads the title from the string resource named by the entry, so a saved entry searches
    // and shows in the current language.
    public void G() {
        MenuData menuData = (MenuData) a;
        if (!StringUtils.isEmpty(menuData.getDrawableName())) {
            int id = b.getResources().getIdentifier(menuData.getDrawableName(), "string", b.getPackageName());
            if (id != 0) {
                menuData.setDesc(b.getString(id));
            }
        }
    }

    // Opens the entry's host activity; the bound data (e.g. "position" = the CalFun name that
    // selects the page) travels as string extras.
    public void F() {
        MenuData menuData = (MenuData) a;
        Intent intent = new Intent();
        intent.setClassName(b, menuData.getTargetSuperClass());
        if (menuData.getBoundData() != null) {
            for (Map.Entry<String, String> entry : menuData.getBoundData().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (!(b instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        b.startActivity(intent);
    }
}
