/*
 * Holds a byte-array payload; equality, hashing and the text form also fold in the fixed VERY_LOW
 * priority.
 */
package app.events;

public final class Event {
    public final byte[] payload;

    public Event(Object payload) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        // The parameter is typed Object but must be a byte array; after the null check, any other
        // type fails here with a ClassCastException.
        this.payload = (byte[]) payload;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof Event) {
                Event other = (Event) o;
                // Arrays inherit Object.equals, so two events match only when they share the same
                // payload array instance, not arrays with equal contents.
                if (payload.equals(other.payload)) {
                    Priority priority = Priority.VERY_LOW;
                    if (priority.equals(priority)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
        return Priority.VERY_LOW.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        Priority priority = Priority.VERY_LOW;
        StringBuilder sb = new StringBuilder();
        sb.append("Event{code=");
        sb.append((Object) null);
        sb.append(", payload=");
        sb.append((Object) payload);
        sb.append(", priority=");
        sb.append((Object) priority);
        sb.append("}");
        return sb.toString();
    }
}
