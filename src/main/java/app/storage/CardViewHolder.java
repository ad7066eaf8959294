/*
 * Prefixes each line with the stored indent. For example, an indent of four spaces turns "a" into
 * "    a".
 */
package app.storage;

import java.util.function.Function;

// Puts the indentation of a replaced plt.show() line in front of each line that replaces it.
public final class CardViewHolder implements Function<String, CharSequence> {
    public final String indent;

    public CardViewHolder(String indent) {
        this.indent = indent;
    }

    @Override
    public CharSequence apply(String line) {
        return indent + line;
    }
}
