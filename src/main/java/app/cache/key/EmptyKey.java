/*
 * Glide cache key that adds nothing to the digest. It does not override equals, so equality is
 * object identity and the shared instance compares equal only to itself.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptyKey implements Key {
    public static final EmptyKey instance = new EmptyKey();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String   toString() {
        return "EmptySignature";
    }
}
