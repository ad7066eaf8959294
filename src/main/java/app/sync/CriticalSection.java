/*
 * Declares a unit of work with one method, whose Object result callers receive back.
 */
package app.sync;

/** Work run while its caller holds the store's lock; returns its result, or null. */
public interface CriticalSection {
    Object execute();
}
