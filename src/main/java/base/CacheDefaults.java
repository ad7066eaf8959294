/*
 * Provides -1 as the marker for a cache setting that was left unset.
 */
package base;

/** The unset values of CacheSettings. */
public final class CacheDefaults {
    public final long unset = -1L;
}
