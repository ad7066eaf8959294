/*
 * Tasks pass to the wrapped executor unchanged. Only RejectedExecutionException is caught, so any
 * other exception from that executor still reaches whoever called execute.
 */
package app.common;

import app.ui.holder.HistoryState;
import app.ui.holder.ResultHolder;
import app.ui.holder.TaskHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Where a recognizer's queue runs a recognition: on the handle's executor. An executor that
 * refuses the work fails the result instead.
 */
public final class SuccessCallback implements Executor {
    public final Executor executor;
    public final TaskHolder holder;
    public final HistoryState state;
    public final ResultHolder resultHolder;

    public SuccessCallback(Executor executor, TaskHolder holder, HistoryState state, ResultHolder resultHolder) {
        this.executor = executor;
        this.holder = holder;
        this.state = state;
        this.resultHolder = resultHolder;
    }

    @Override
    public void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // The task never runs. Its rejection becomes the result's exception, so the failure
            // shows up through the result rather than at this call.
            resultHolder.result.setException(e);
        }
    }
}
