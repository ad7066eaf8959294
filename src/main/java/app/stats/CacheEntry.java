/*
 * A mutable counter record. All three fields are set at construction and may be changed in place
 * later.
 */
package app.stats;

/** One cached event: how often it was seen, when it last changed and when it was last updated. */
public final class CacheEntry {
    public int count;
    public long timestamp;
    public long updateTime;

    public CacheEntry(int count, long timestamp, long updateTime) {
        this.count = count;
        this.timestamp = timestamp;
        this.updateTime = updateTime;
    }
}
