/*
 * Returns Object, so callers cast the result to the type they need.
 */
package app.factory;

/** Builds a new instance on each call. */
public interface InstanceFactory {
    Object get();
}
