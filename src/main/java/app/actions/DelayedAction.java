/*
 * run casts target to WheelView whatever kind holds, so every instance needs a wheel that has an
 * item-selected listener set.
 */
package app.actions;

import com.contrarywind.view.WheelView;

/** Work posted to run later. Kind 4: a wheel came to rest, so its listener is told the item now selected. */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        WheelView view = (WheelView) target;
        view.getOnItemSelectedListener().onItemSelected(view.getCurrentItem());
    }
}
