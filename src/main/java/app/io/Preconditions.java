/*
 * Static checks that throw IllegalArgumentException when a condition is false and
 * NullPointerException when a value is null, each with the given message. Two IndexedAction
 * constants, built with 1 and 2, are also kept here.
 */
package app.io;

import app.ui.holder.IndexedAction;

public abstract class Preconditions {
    public static final IndexedAction FIRST_CONSTANT = new IndexedAction(1);

    public static final IndexedAction SECOND_CONSTANT = new IndexedAction(2);

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value) {
        checkNotNullWithMessage("Argument must not be null", value);
    }

    public static void checkNotNullWithMessage(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
