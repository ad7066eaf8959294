/*
 * Forwards a popup window's dismissal to the MenuPopupHelper held in target; target must be one,
 * since onDismiss casts it.
 */
package listeners;

import android.widget.PopupWindow;

import app.menu2.MenuPopupHelper;

/** Kind 1: the popup of a MenuPopupHelper closed, so the helper forgets it and reports it. */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss() {
        ((MenuPopupHelper) target).dismiss();
    }
}
