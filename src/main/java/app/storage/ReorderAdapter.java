/*
 * Returns a new array of the requested size with every entry null, which is what Stream.toArray
 * expects.
 */
package app.storage;

import java.util.function.IntFunction;

// Array factory for the replacement lines of plt.show().
public final class ReorderAdapter implements IntFunction<CharSequence[]> {
    @Override
    public CharSequence[] apply(int size) {
        return new CharSequence[size];
    }
}
