/*
 * Builds a String array of the requested length, every element null.
 */
package app.storage;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    @Override
    public final Object apply(int i) {
        return new String[i];
    }
}
