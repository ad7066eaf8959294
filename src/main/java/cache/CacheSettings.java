/*
 * Holds a cache's size cap and write expiry as public fields, both starting at -1 like
 * CacheDefaults.unset.
 */
package cache;

import base.CacheDefaults;

/** What a TimedCache is built with: a size cap and a write expiry, -1 meaning unset. */
public final class CacheSettings {
    public static final CacheDefaults defaults = new CacheDefaults();
    public long maximumSize = -1L;
    public long expireAfterWriteNanos = -1L;
}
