/*
 * A mutable record of one cell. Only its four identity numbers make up its key.
 */
package app.stats;

/**
 * One cell tower seen by the location code: its identity, its signal strength (count, 99 when
 * unknown) and when it was first seen at that strength (timestamp).
 */
public final class CellRecord {
    public int mcc;
    public int mnc;
    public int lac;
    public int cid;
    public int count = 99;
    public long timestamp;

    /** The tower's identity as the event cache keys it. */
    public String toKey() {
        // For example, mcc 1, mnc 2, lac 30 and cid 400 give "1#2#30#400". Signal and time are
        // left out of the key.
        return mcc + "#" + mnc + "#" + lac + "#" + cid;
    }
}
