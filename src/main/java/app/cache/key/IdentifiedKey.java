/*
 * Glide cache key that adds an integer version to another key. Two keys wrapping equal inner keys
 * with different versions produce different disk-cache digests and compare unequal.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IdentifiedKey implements Key {
    public final Key key;
    public final int version;
    public IdentifiedKey(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The inner key's bytes go first, followed by the version as four big-endian bytes, so
        // version 1 adds 00 00 00 01.
        key.updateDiskCacheKey(messageDigest);

        ByteBuffer buffer = ByteBuffer.allocate(4);
        messageDigest.update(buffer.putInt(version).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof IdentifiedKey) {
            IdentifiedKey other = (IdentifiedKey) o;
            // Both the version and the inner key must match, which agrees with hashCode combining
            // the same two values.
            return version == other.version && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, version);
    }
}
