package app.scheduler;

import app.transport.TransportContext;

/** Schedules the sending of a transport context's stored events. */
public interface WorkScheduler {
    /** attempt counts from 1; force schedules again even when work is already pending. */
    void schedule(TransportContext context, int attempt, boolean force);
}
