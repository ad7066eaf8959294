/*
 * A synchronized cache that evicts least recently used entries once the summed size of its values
 * exceeds maxSize. Subclasses set per-value size with sizeOf and learn of removals through
 * onItemEvicted. Each stored value is wrapped in a SizedValue, so the size charged at insertion is
 * the size subtracted on removal.
 */
package app.io;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeBoundedLruCache {
    public long currentSize;
    /**
     * The true argument selects access order: get and put move an entry to the end, so iteration
     * starts at the least recently used entry.
     */
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);
    public final long maxSize;

    public SizeBoundedLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public final synchronized Object get(Object key) {
        SizedValue sizedValue = (SizedValue) this.map.get(key);
        if (sizedValue == null) {
            return null;
        }
        return sizedValue.value;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void onItemEvicted(Object key, Object value) {
    }

    public final synchronized Object put(Object key, Object value) {
        int sizeOf = sizeOf(value);
        Object previous = null;
        // A value as large as maxSize or larger is never stored. It goes straight to
        // onItemEvicted, and put returns null.
        if (sizeOf >= this.maxSize) {
            onItemEvicted(key, value);
            return null;
        }
        if (value != null) {
            this.currentSize += sizeOf;
        }
        LinkedHashMap linkedHashMap = this.map;
        SizedValue sizedValue = (SizedValue) (value == null ? linkedHashMap.put(key, null) : linkedHashMap.put(key, new SizedValue(sizeOf, value)));
        // Replacing a key subtracts the old size. onItemEvicted fires only when the new value
        // differs, so putting an equal value again raises no eviction.
        if (sizedValue != null) {
            this.currentSize -= sizedValue.size;
            if (!sizedValue.value.equals(value)) {
                onItemEvicted(key, sizedValue.value);
            }
        }
        trimToSize(this.maxSize);
        if (sizedValue != null) {
            previous = sizedValue.value;
        }
        return previous;
    }

    /**
     * Example: with maxSize 3 and sizeOf 1 holding a, b, c, calling get(a) and then put(d) raises
     * the size to 4. b is evicted, because a was used more recently.
     */
    public final synchronized void trimToSize(long size) {
        // Removes least recently used entries until the total size fits
        while (this.currentSize > size) {
            Iterator iterator = this.map.entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            SizedValue sizedValue = (SizedValue) entry.getValue();
            this.currentSize -= sizedValue.size;
            Object key = entry.getKey();
            iterator.remove();
            onItemEvicted(key, sizedValue.value);
        }
    }
}
