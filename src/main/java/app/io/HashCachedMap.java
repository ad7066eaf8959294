/*
 * Every mutating override resets cachedHash to 0 before delegating. hashCode recomputes from the
 * entries whenever the cache reads 0.
 */
package app.io;

/** Array map that caches its hash code until the contents change. */
public final class HashCachedMap extends androidx.collection.ArrayMap {
    /**
     * 0 means "not computed", so a map whose real hash is 0 is recomputed on every hashCode call.
     */
    public int cachedHash;

    public HashCachedMap(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(androidx.collection.SimpleArrayMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        this.cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
