/*
 * Singleton PairConsumer; accept ignores its second argument, and class loading builds a
 * descriptor once.
 */
package app.layout;

import descriptors.DescriptorHelpers;
import app.callback.PairConsumer;

// Consumer that always throws the failure built from its first argument.
public final class EighthRethrowHandler implements PairConsumer {
    public static final EighthRethrowHandler INSTANCE = new EighthRethrowHandler();

    static {
        Class<FieldTag> innerTagType = FieldTag.class;
        // Nests a FieldTag property of value 1 under tag 2 inside another FieldTag property; the
        // result is discarded.
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class, DescriptorHelpers.withTag(DescriptorHelpers.property(innerTagType, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object second) {
       throw DescriptorHelpers.asThrowable(value);
    }
}
