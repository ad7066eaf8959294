/*
 * Wraps a required, non-null encoding name. Equality, hashing and the string form all come from
 * that name alone, so two instances built from the same name act as the same map key.
 */
package app.events;

import app.text.StringConcat;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        // The cast is reached only after the instanceof check, so it cannot fail here.
        String otherName = ((Encoding) o).name;
        return this.name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return StringConcat.concat(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
