/*
 * Singleton PairConsumer; accept ignores its second argument, and class loading builds a
 * descriptor once.
 */
package app.layout;

import descriptors.DescriptorHelpers;
import app.callback.PairConsumer;

// Consumer that always throws the failure built from its first argument.
public final class FirstRethrowHandler implements PairConsumer {
    public static final FirstRethrowHandler INSTANCE = new FirstRethrowHandler();

    static {
        Class<FieldTag> innerTagType = FieldTag.class;
        Class<FieldTag> middleTagType = FieldTag.class;
        // Nests a FieldTag property of value 1 under tag 2, that under tag 3, inside an outer
        // FieldTag property; the built result is discarded.
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class, DescriptorHelpers.withTag(DescriptorHelpers.property(middleTagType, DescriptorHelpers.withTag(DescriptorHelpers.property(innerTagType, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object second) {
        throw DescriptorHelpers.asThrowable(value);
    }
}
