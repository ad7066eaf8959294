/*
 * An immutable pair of millisecond values: the starting delay and its upper bound.
 */
package app.scheduler;

/** The backoff of one priority in SchedulerConfig: the base delay and the cap, in milliseconds. */
public final class BackoffRange {
    public final long base;
    public final long max;

    public BackoffRange(long base, long max) {
        this.base = base;
        this.max = max;
    }
}
