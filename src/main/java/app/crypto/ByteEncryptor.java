/*
 * Both fields are public and set directly; initialized starts false and config starts null.
 */
package app.crypto;

/** Holds the configuration of the property encryptor; it can be configured until initialized. */
public final class ByteEncryptor {
    public boolean initialized;
    public Object config;
}
