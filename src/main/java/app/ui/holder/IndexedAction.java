/*
 * Wraps one int index that is fixed at construction.
 */
package app.ui.holder;

/** One of a set of shared actions, told apart by its index. */
public final class IndexedAction {
    public final int index;

    public IndexedAction(int index) {
        this.index = index;
    }
}
