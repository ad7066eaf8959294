/*
 * Holds two plain mutable long counters with no synchronization of its own.
 */
package metrics;

/** Counts the hits and misses of a CacheMap. */
public final class CacheCounter {
    public long hits;
    public long misses;
}
