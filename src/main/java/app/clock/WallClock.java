/*
 * Two readings can go backwards, so use it for timestamps, not durations.
 */
package app.clock;

import app.time.Clock;

/** Wall-clock time in milliseconds since the epoch; it jumps when the user sets the date. */
public final class WallClock implements Clock {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
