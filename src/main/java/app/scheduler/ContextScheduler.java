/*
 * Holds the event store and the work scheduler together; both are fixed at construction and never
 * replaced.
 */
package app.scheduler;

import app.store.EventStore;

/** Schedules work for each transport context that still has events in the store. */
public final class ContextScheduler {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public ContextScheduler(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
