/*
 * Unchecked exception whose only content is the wrapped cause.
 */
package remote;

/** A failure of a remote call that is neither a RemoteException nor one of its own; wraps the cause. */
public class RemoteError extends RuntimeException {
    public RemoteError(Throwable cause) {
        super(cause);
    }
}
