/*
 * An immutable pairing of a switch's on state with the object that owns it.
 */
package app.state;

/** Whether a switch is on, and the handler that owns it. */
public final class SwitchState {
    public final Object owner;
    public final boolean on;

    public SwitchState(Object owner, boolean on) {
        this.owner = owner;
        this.on = on;
    }
}
