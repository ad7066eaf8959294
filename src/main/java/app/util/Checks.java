/*
 * Fail-fast checks: notNull returns its argument so it can wrap an expression inline, and
 * checkState throws with the given message when the condition is false.
 */
package app.util;

/** Argument and state checks. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
