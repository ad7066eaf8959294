/*
 * A supplier with no arguments; each call returns the object to build around.
 */
package app.provider;

/** Supplies an instance another object is built around. */
public interface InstanceProvider {
    Object get();
}
