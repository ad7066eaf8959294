package androidx.room;

/**
 * Replacement for room-rxjava3's exception, which the registry does not serve: thrown when a
 * query that must yield one row yields none.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
