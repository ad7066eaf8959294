/*
 * Converts between 1-based int enum values and ordinals, and makes StringBuilders; every alias
 * forwards to values or ordinal unchanged.
 */
package app.util;

/**
 * Small factories and lookups shared by the app's code. Enum constants are kept as ints: a value
 * is its ordinal + 1, so values(3) is {1, 2, 3} and ordinal(1) is 0.
 */
public final class StatusMapper {
    private StatusMapper() {
    }

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A StringBuilder holding the two texts. */
    public static StringBuilder buildLabel(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** The values of an enum of count constants, in order. */
    public static int[] values(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] valuesOf(int count) {
        return values(count);
    }

    /** The ordinal of an enum value. */
    public static int ordinal(int value) {
        // No range check is made: value 0, the absent value, gives -1, which fails when used as an
        // array index.
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int indexOf(int value) {
        return ordinal(value);
    }

    public static int toStatusKind(int value) {
        return ordinal(value);
    }

    public static int toIndex(int value) {
        return ordinal(value);
    }
}
