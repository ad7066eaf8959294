/*
 * Pairs a cached value with the size charged for it when SizeBoundedLruCache stored it.
 */
package app.io;

public final class SizedValue {
    public final int size;
    public final Object value;

    public SizedValue(int size, Object value) {
        this.value = value;
        this.size = size;
    }
}
