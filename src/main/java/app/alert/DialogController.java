/*
 * A mutable holder made once per dialog; the inflater is taken from the context once, at
 * construction. Defaults are cancelable true and checkedItem -1, meaning nothing is preselected.
 * adapter is typed Object, so its consumer must cast it.
 */
package app.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/** What a dialog builder collects before TypedHolder.createDialog builds the AlertDialog2. */
public final class DialogController {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public Object adapter;
    public boolean isSingleChoice;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener onClickListener;
    /** The dialog's content view. */
    public View view;
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener onKeyListener;

    public DialogController(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
