/*
 * A CancellationException that records which object started the abort, so a collector can tell its
 * own early stop from any other cancellation.
 */
package app.pipeline;

import java.util.concurrent.CancellationException;

/** Ends a collection early on behalf of owner: owner swallows it, anyone else rethrows it. */
public final class OwnedAbortException extends CancellationException {
    public final transient Object owner;

    public OwnedAbortException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
