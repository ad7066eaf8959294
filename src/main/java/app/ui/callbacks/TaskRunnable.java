/*
 * Runnable that stores a kind, an int and two objects, and when run casts the objects according to
 * kind. Kind 0 calls N on a BottomSheetBehavior with a view and the value, and kind 1 delivers the
 * value and an Intent to a ResultDispatcher. Kind 2 passes the value and a Notification to notify
 * on the service's e, and any other kind sets a typeface on a TextView with the value as style.
 * Wrong object types for a kind throw ClassCastException only at run time.
 */
package app.ui.callbacks;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import results.ResultDispatcher;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    public final int value;

    public TaskRunnable(int value, int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BottomSheetBehavior) this.argument).N((View) this.target, this.value, false);
                return;
            case 1:
                ((ResultDispatcher) this.target).deliver(this.value, (Intent) this.argument);
                return;
            case 2:
                Notification notification = (Notification) this.target;
                ((SystemForegroundService) this.argument).e.notify(this.value, notification);
                return;
            default:
                Typeface typeface = (Typeface) this.argument;
                int i5 = this.value;
                ((TextView) this.target).setTypeface(typeface, i5);
                return;
        }
    }

    /**
     * Fixes kind 2, putting the notification in target and the service in argument, the slots that
     * run expects.
     */
    public TaskRunnable(SystemForegroundService service, int value, Notification notification) {
        this.kind = 2;
        this.argument = service;
        this.value = value;
        this.target = notification;
    }

    public TaskRunnable(BottomSheetBehavior behavior, View view, int value) {
        this.kind = 0;
        this.argument = behavior;
        this.target = view;
        this.value = value;
    }
}
