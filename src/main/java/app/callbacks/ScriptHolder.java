/*
 * Holds a single HistoryListFragment reference, set once at construction.
 */
package app.callbacks;

public final class ScriptHolder {
    public final HistoryListFragment fragment;

    public ScriptHolder(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

}
