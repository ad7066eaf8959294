/*
 * Builds immutable Descriptor values in steps: property makes an untagged one, withTag copies it
 * with a field number, and build returns it unchanged. asThrowable only creates the exception; the
 * caller throws it.
 */
package descriptors;

/**
 * Describes the fields of the app's value encoders: a property is an annotation type with its
 * value, tagged with the field number it describes. The encoders that use these only describe
 * types they cannot encode, so asThrowable gives the failure they throw.
 */
public final class DescriptorHelpers {
    private DescriptorHelpers() {
    }

    /** An annotation type with its value, and the field number it is tagged with (0 for none). */
    public static final class Descriptor {
        public final Class<?> type;
        public final Object value;
        public final int tag;

        Descriptor(Class<?> type, Object value, int tag) {
            this.type = type;
            this.value = value;
            this.tag = tag;
        }
    }

    public static Descriptor property(Class<?> type, Object value) {
        return new Descriptor(type, value, 0);
    }

    /**
     * Returns a copy rather than changing the argument, so one untagged descriptor can be reused
     * for several fields.
     */
    public static Descriptor withTag(Descriptor descriptor, int tag) {
        return new Descriptor(descriptor.type, descriptor.value, tag);
    }

    public static Descriptor build(Descriptor descriptor) {
        return descriptor;
    }

    /** The failure for a value no encoder handles. */
    public static RuntimeException asThrowable(Object value) {
        // The message names the value's runtime class, so a null value throws NullPointerException
        // here instead.
        return new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
