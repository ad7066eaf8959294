/*
 * Pairs a kind number with a target object, both fixed at construction, for listeners that cast
 * target according to kind.
 */
package app.ui.holder;

/** Carries the screen (target) that a list's listener reports to; kind names the screen. */
public final class CardViewHolder {
    public final int kind;
    public final Object target;

    public CardViewHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
