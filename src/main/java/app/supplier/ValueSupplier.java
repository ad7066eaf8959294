/*
 * Declares one factory method, buildDbHandle, which returns the handle as a plain Object that
 * callers cast.
 */
package app.supplier;

/** Supplies the handle a database is reached through. */
public interface ValueSupplier {
    Object buildDbHandle();
}
