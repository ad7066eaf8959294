/*
 * Glide cache key built from an arbitrary object. The disk-cache digest uses the object's toString
 * bytes, while equality and hashing use the object's own equals and hashCode.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import app.io.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // A null object is rejected here, so later calls can dereference object without checks.
        Preconditions.checkNotNullWithMessage("Argument must not be null", object);
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Encoded with Glide's Key.CHARSET (UTF-8). Two unequal objects whose toString matches
        // produce the same disk digest.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
