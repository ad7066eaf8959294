/*
 * Implements a single-lock cache over an insertion-ordered LinkedHashMap whose values pair the
 * stored value with its write time from System.nanoTime. Segment.get, containsKey and put all
 * synchronize on the one segment object, so reads, checks and writes never overlap. hash and
 * segmentFor only lead to that segment, and any hash selects it.
 */
package cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import metrics.CacheCounter;

/** Keeps at most maximumSize entries (oldest written go first), each readable until expireAfterWriteNanos pass. */
public final class CacheMap {
    public final CacheCounter statsCounter = new CacheCounter();
    private final long maximumSize;
    private final long expireAfterWriteNanos;
    private final LinkedHashMap<Object, Object[]> entries = new LinkedHashMap<>();
    private final Segment segment = new Segment();

    public CacheMap(long maximumSize, long expireAfterWriteNanos) {
        this.maximumSize = maximumSize;
        this.expireAfterWriteNanos = expireAfterWriteNanos;
    }

    public final class Segment {
        /** The live value of key, or null when absent or expired; counts a hit or a miss. */
        public synchronized Object get(int hash, Object key) {
            Object[] entry = entries.get(key);
            // A negative expiry turns expiry off. Example: with a limit of 1000 ns, an entry
            // written at 5000 and read at 6000 gives 1000 >= 1000, so it is removed and counted as
            // a miss.
            if (entry != null && expireAfterWriteNanos >= 0 && System.nanoTime() - (Long) entry[1] >= expireAfterWriteNanos) {
                entries.remove(key);
                entry = null;
            }
            if (entry == null) {
                statsCounter.misses++;
                return null;
            }
            statsCounter.hits++;
            return entry[0];
        }
    }

    public int hash(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    public Segment segmentFor(int hash) {
        return segment;
    }

    public boolean containsKey(Object key) {
        synchronized (segment) {
            Object[] entry = entries.get(key);
            // Unlike get, this check neither removes an expired entry nor changes the hit and miss
            // counts.
            return entry != null && (expireAfterWriteNanos < 0 || System.nanoTime() - (Long) entry[1] < expireAfterWriteNanos);
        }
    }

    public Object put(Object key, Object value) {
        synchronized (segment) {
            // Removing before re-putting moves a rewritten key to the end of the order, so it
            // counts as the newest for eviction.
            Object[] old = entries.remove(key);
            entries.put(key, new Object[]{value, System.nanoTime()});
            Iterator<Map.Entry<Object, Object[]>> it = entries.entrySet().iterator();
            // The oldest entries go first: with a cap of 2 holding A and B, putting C drops A. A
            // cap of 0 drops the new entry as well.
            while (maximumSize >= 0 && entries.size() > maximumSize && it.hasNext()) {
                it.next();
                it.remove();
            }
            return old == null ? null : old[0];
        }
    }
}
