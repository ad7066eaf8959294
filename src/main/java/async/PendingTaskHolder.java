/*
 * Plain mutable field with no synchronization; it starts null.
 */
package async;

/** Holds one task that a posted TaskRunnable runs once and then clears. */
public final class PendingTaskHolder {
    public Runnable pendingTask;
}
