package app.io;

/** Array map that caches its hash code until the contents change. */
public final class HashCachedMap extends t.e_2 {
    /**
     * Zero means not computed yet, so a map whose real hash is zero recomputes it on every call.
     */
    public int cachedHash;

    public HashCachedMap(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        // Each overridden mutator clears the cache before delegating, so the next hashCode
        // recomputes from the new contents.
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void g(t.e_2 map) {
        this.cachedHash = 0;
        super.g(map);
    }

    @Override
    public final Object h(int index) {
        this.cachedHash = 0;
        return super.h(index);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object i(int index, Object value) {
        this.cachedHash = 0;
        return super.i(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
