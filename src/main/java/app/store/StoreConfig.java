/*
 * Holds the store's clean-up age. DEFAULT is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, computed in
 * long because of 7L.
 */
package app.store;

/** Limits of the EventStore. */
public final class StoreConfig {
    /** Keeps events for seven days. */
    public static final StoreConfig DEFAULT = new StoreConfig(7L * 24 * 60 * 60 * 1000);

    /** Events older than this many milliseconds are removed by the clean-up. */
    public final long eventCleanUpAge;

    public StoreConfig(long eventCleanUpAge) {
        this.eventCleanUpAge = eventCleanUpAge;
    }
}
