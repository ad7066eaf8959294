/*
 * Wraps a Runnable as data; execute runs it synchronously on the calling thread.
 */
package async;

/** An action held back until TaskRunnable TYPE_DEFERRED_ACTION runs it. */
public final class DeferredAction {
    public final Runnable action;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    public static void execute(DeferredAction deferred) {
        deferred.action.run();
    }
}
