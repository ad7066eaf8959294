/*
 * Declares a single time reading, getTime, returned as a long.
 */
package app.time;

/** The time source SchedulerConfig measures the remaining wait against. */
public interface Clock {
    long getTime();
}
