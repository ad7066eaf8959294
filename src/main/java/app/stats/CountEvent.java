/*
 * A mutable record of one access point. count stays at -113 until a real level is set.
 */
package app.stats;

/**
 * One access point seen by the location code: its name and id, its signal level (count, -113
 * when unknown) and when it was first seen at that level (timestamp).
 */
public final class CountEvent {
    public String name;
    public String id;
    public int count = -113;
    public long timestamp;
}
