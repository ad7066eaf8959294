/*
 * Holds the action handler through which the pipeline reaches its message queue, and keeps no
 * other state.
 */
package app.pipeline;

import app.view.ActionHandler;

/** The pipeline's state; its action handler's target is the MessageQueue messages go to. */
public final class PipelineStore {
    public final ActionHandler actionHandler;

    public PipelineStore(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }
}
