/*
 * Groups optional objects under one kind. The int constructor fills target with a TaskHolder for
 * kind 0 or drawer with a StrokeDrawer for kind 8. The database and view constructors set kind to
 * -1 and -2 and fill dao or delegate. Any field a constructor does not set stays null until
 * assigned.
 */
package app.ui.holder;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.veldevio.pythoncal.run.database.LocationUiDatabase;

import drawer.StrokeDrawer;

/**
 * A small holder whose content depends on how it was built: kind 0 a cancellation token
 * (target), kind 8 a handwriting board (drawer), a database's repository (dao, or parser for
 * the date list), a window's keyboard controller (delegate), or one loaded value (value).
 */
public final class HistoryState {
    public final int kind;
    public Object target;
    public Object drawer;
    public Object dao;
    public Object parser;
    public Object delegate;
    public Object value;

    public HistoryState(int kind) {
        this.kind = kind;
        if (kind == 0) {
            target = new TaskHolder(0);
        } else if (kind == 8) {
            drawer = new StrokeDrawer();
        }
    }

    public HistoryState(LocationUiDatabase database) {
        this.kind = -1;
        dao = database.locationDao();
    }

    public HistoryState(View decorView) {
        this.kind = -2;
        delegate = ViewCompat.getWindowInsetsController(decorView);
    }
}
