/*
 * A checked exception that carries only a message, with no cause.
 */
package app.stats;

/** An invalid argument given to a statistics record. */
public final class StatsException extends Exception {
    public StatsException(String message) {
        super(message);
    }
}
