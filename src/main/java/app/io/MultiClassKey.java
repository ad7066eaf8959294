/*
 * A key made of two required classes and an optional third, with equals and hashCode taken over
 * all three.
 */
package app.io;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {
    /**
     * first and second must be non-null before equals or hashCode runs, or a NullPointerException
     * follows. The no-argument constructor leaves all three null for later assignment.
     */
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey() {
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || MultiClassKey.class != other.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) other;
        if (!this.first.equals(multiClassKey.first)) {
            return false;
        }
        if (!this.second.equals(multiClassKey.second)) {
            return false;
        }
        // third may be null on either side, and two nulls compare equal.
        if (!Util.bothNullOrEqual(this.third, multiClassKey.third)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: with first hashing to 1, second to 2 and no third, the result is (2 + 1 × 31) ×
        // 31 + 0 = 1023.
        int hashCode = ((this.second.hashCode() + (this.first.hashCode() * 31)) * 31) + (this.third != null ? this.third.hashCode() : 0);
        return hashCode;
    }

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
