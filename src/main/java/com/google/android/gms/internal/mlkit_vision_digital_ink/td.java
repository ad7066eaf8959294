/*
 * Serves several unrelated callbacks from one class, chosen by kind: a tab listener for the script
 * dialog, a completion observer for ledger writes, a view-action hook for the date picker layout,
 * and a JSON map store in shared preferences. What a and b hold depends on the kind the caller
 * passed. Only onComplete checks the kind, so each instance must be registered only for the
 * callback its kind describes. The store's n keeps the context that p later writes through, so n
 * must run before p.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.util.Log;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import app.callbacks.ScriptDialogFragment;
import app.listener.ViewActionListener;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.date.view.DateHostClickListener;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The app's own helper (not ML Kit). Kind 1 follows the tabs of the script dialog
 * (ScriptDialogFragment a): the picked tab's page shows, and the remove-favourites button (b)
 * only on the favourites tab.
 */
public final class td implements OnTabSelectListener, ViewActionListener, CompletableObserver {
    public final int kind;
    public final Object a;
    public final Object b;

    /** Kind 9, the update store: the last loaded or saved map, and the context it is kept in. */
    public Object updateInfo;
    public Context context;

    /**
     * Leaves a and b null, for kinds that need neither, such as the update store; neither
     * constructor uses the boolean.
     */
    public td(int kind, boolean unused) {
        this(kind, null, null, unused);
    }

    public td(int kind, Object a, Object b, boolean unused) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onTabSelect(int position) {
        // The ViewPager jump is not animated (false); position 1 is the favourites tab, the only
        // one that shows b.
        ScriptDialogFragment fragment = (ScriptDialogFragment) a;
        fragment.viewPager.setCurrentItem(position, false);
        ((View) b).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Kind 10, the write of an edited ledger record (a the AccountViewModel, b the record): the
     * lists and totals are loaded again, as after an insert.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        // Only kind 10 reacts; a completion for any other kind is ignored.
        if (kind == 10) {
            new nd(10, a, b, false).onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures are only logged, and no reload follows.
        Log.e("td", "ledger record write failed", e);
    }

    /** Loads the update store's map (server ids, log, name, version) from preferences. */
    public HashMap n(Context context) {
        // The application context is kept instead of the caller's, so the store does not hold on
        // to a short-lived activity.
        this.context = context.getApplicationContext();
        String json = this.context.getSharedPreferences("update_store", Context.MODE_PRIVATE).getString("map", null);
        // With nothing saved yet the map starts empty; Gson fills a raw HashMap with untyped
        // values, so numbers come back as Double.
        HashMap map = json == null ? new HashMap() : new Gson().fromJson(json, HashMap.class);
        updateInfo = map;
        return map;
    }

    /** Saves the map as the update store's content. */
    public void p(HashMap map) {
        updateInfo = map;
        // apply() writes in the background, but updateInfo is already set above, so readers of
        // that field see the new map at once.
        context.getSharedPreferences("update_store", Context.MODE_PRIVATE).edit().putString("map", new Gson().toJson(map)).apply();
    }

    /**
     * Kind 11, the date interval picker's layout (a the DateFragment, b the one-slot array the
     * wheels' changes are written through): the array takes the layout's title, confirm (bt4)
     * submits the date, cancel (bt5) closes.
     */
    @Override
    public void onViewAction(View view) {
        ((TextView[]) b)[0] = view.findViewById(R.id.picker_title);
        // Both listeners receive this td; the index tells them apart, 0 for confirm and 1 for
        // cancel.
        view.findViewById(R.id.bt4).setOnClickListener(new DateHostClickListener(this, 0));
        view.findViewById(R.id.bt5).setOnClickListener(new DateHostClickListener(this, 1));
    }
}
