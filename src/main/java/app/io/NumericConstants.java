/*
 * Holds one constant, DEFAULT_DECIMAL_SCALE, which the static initializer sets to 0.
 */
package app.io;

public abstract class NumericConstants {
    public static final int DEFAULT_DECIMAL_SCALE;

    static {
        DEFAULT_DECIMAL_SCALE = 0;
        Math.pow(10.0, 6.0);
    }
}
