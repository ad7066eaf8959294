/*
 * Owns a TaskResult for other code to complete, plus an untyped value slot.
 */
package app.ui.holder;

import provider.ValueProvider;

/**
 * The completing side of a task result: the work it is handed to completes result once. Built
 * with a cancellation token (a TaskHolder of kind 0, whose target is the token's own task result),
 * a token that is already done leaves the result cancelled at once. value receives the result of
 * a background task once it is done (null until then).
 */
public final class ResultHolder {
    public final TaskResult result = new TaskResult();
    public Object value;

    public ResultHolder() {
    }

    /** The token is read through the provider face of its TaskHolder, whose get() is its target. */
    public ResultHolder(ValueProvider token) {
        // Checked once, at construction. A token that completes later does not cancel result here,
        // and get() must return a TaskResult or the cast throws.
        if (((TaskResult) token.get()).isComplete()) {
            result.finish();
        }
    }
}
