/*
 * A single accessor that supplies the field number a value is encoded under.
 */
package app.layout;

/** The field number an encoded value is written under. */
public interface FieldTag {
    int tag();
}
