/*
 * Derives a Python UI project's lock state from its password record and the system clock.
 */
package guard;

import com.veldevio.pythoncal.pwd.Pd;

/**
 * The optional password of a Python UI project. The record keeps the password (p1), the time of
 * the last wrong entry (p3) and the count of wrong entries since the last right one (p5); three
 * wrong entries lock the project for LOCK_MINUTES after the last of them.
 */
public final class PasswordGuard {
    public static final int MAX_FAILURES = 3;
    public static final long LOCK_MINUTES = 10;

    public final Pd record;

    public PasswordGuard(Pd record) {
        this.record = record;
    }

    /** 1 while locked, else 0. */
    public int getLockStatus() {
        // Both parts are needed: the count alone would lock forever, and the clock alone would
        // lock after any wrong entry.
        return record.getP5() >= MAX_FAILURES && getRemainingLockMinutes() > 0 ? 1 : 0;
    }

    /** Whole minutes, rounded up, until the lock ends; 0 when it has ended. */
    public long getRemainingLockMinutes() {
        // Milliseconds left, since the lock ends LOCK_MINUTES after p3; rounding up, 61000 ms left
        // gives (61000 + 59999) / 60000 = 2 minutes.
        long left = record.getP3() + LOCK_MINUTES * 60_000L - System.currentTimeMillis();
        return left > 0 ? (left + 59_999L) / 60_000L : 0;
    }
}
