/*
 * Gives the Clock interface a boot-relative time source, so measured intervals survive wall-clock
 * changes.
 */
package app.uptime;

import android.os.SystemClock;

import app.time.Clock;

/** Milliseconds since boot, deep sleep included; it never jumps with the date. */
public final class UptimeClock implements Clock {
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
