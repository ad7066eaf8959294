/*
 * Prepends the fixed prefix to each input; the input must be a String, or the cast throws
 * ClassCastException.
 */
package app.storage;

import app.text.StringConcat;

import java.util.function.Function;

public final class PrefixJoiner implements Function {

    public final String prefix;

    public PrefixJoiner(String str) {
        this.prefix = str;
    }

    @Override
    public final Object apply(Object obj) {
        return StringConcat.concat(new StringBuilder(), this.prefix, (String) obj);
    }
}
