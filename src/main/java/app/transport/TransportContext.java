/*
 * Value object naming a backend, the Priority to send with and the extras bytes. The array is
 * stored as passed, so later changes by the caller show through.
 */
package app.transport;

import app.events.Priority;

/** Where stored events go: a backend by name, the priority they are sent with and its extras. */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
