/*
 * A PairConsumer singleton that always throws: accept converts its first argument with
 * DescriptorHelpers.asThrowable and ignores the second. Class loading builds a descriptor binding
 * FieldTagValue(1) under tag 2.
 */
package app.layout;

import app.callback.PairConsumer;
import descriptors.DescriptorHelpers;

public final class ErrorConsumerSingle implements PairConsumer {
    public static final ErrorConsumerSingle INSTANCE = new ErrorConsumerSingle();

    static {
        Class<FieldTag> first = FieldTag.class;
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class,
                DescriptorHelpers.withTag(DescriptorHelpers.property(first, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void accept(Object left, Object right) {
        throw DescriptorHelpers.asThrowable(left);
    }
}
