package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.view.View;

import app.callbacks.ScriptDialogFragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The app's own helper (not ML Kit). Kind 1 follows the tabs of the script dialog
 * (ScriptDialogFragment a): the picked tab's page shows, and the remove-favourites button (b)
 * only on the favourites tab.
 */
public final class td implements OnTabSelectListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public td(int kind, Object a, Object b, boolean unused) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onTabSelect(int position) {
        ScriptDialogFragment fragment = (ScriptDialogFragment) a;
        fragment.viewPager.setCurrentItem(position, false);
        ((View) b).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }
}
