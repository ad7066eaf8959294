/*
 * Copies the size limit and write expiry from the settings into a new CacheMap when constructed.
 */
package expiry;

import cache.CacheMap;
import cache.CacheSettings;

/** A small cache whose entries expire a set time after they are written. */
public final class TimedCache {
    public final CacheMap map;

    public TimedCache(CacheSettings settings) {
        this.map = new CacheMap(settings.maximumSize, settings.expireAfterWriteNanos);
    }
}
