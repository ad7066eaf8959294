/*
 * Single-method supplier interface whose get returns an untyped Object.
 */
package provider;

/** Hands out the value it holds. */
public interface ValueProvider {
    Object get();
}
