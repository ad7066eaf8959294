/*
 * Both parameters are untyped, so each implementation casts to what it expects.
 */
package encoding;

/** Writes a value into an encoding context. */
public interface ValueEncoder {
    void encode(Object value, Object context);
}
