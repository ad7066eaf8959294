/*
 * An immutable FieldTag: every tag() call returns the number given to the constructor, unchanged.
 */
package app.layout;

/** A FieldTag with a fixed field number. */
public final class FieldTagValue implements FieldTag {
    private final int tag;

    public FieldTagValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }
}
